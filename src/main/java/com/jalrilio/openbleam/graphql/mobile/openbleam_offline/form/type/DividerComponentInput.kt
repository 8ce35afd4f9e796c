/*
 * Builds a GraphQL input object that holds a list of localized labels and an integer order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DividerComponentInput(
  val label: List<I18NStringInput>,
  val order: Int
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke ({
    writer -> 
      writer.writeList("label") { listItemWriter ->
        label.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
      }
      writer.writeInt("order", order)
  })
}
