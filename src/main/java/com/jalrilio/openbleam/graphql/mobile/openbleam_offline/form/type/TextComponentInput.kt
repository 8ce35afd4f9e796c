/*
 * Carries a text component's localized labels and its order and writes them as GraphQL input: each
 * label goes into a list through its own marshaller, then the integer order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class TextComponentInput(
  val label: List<I18NStringInput>,
  val order: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      label.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeInt("order", order)
  }
}
