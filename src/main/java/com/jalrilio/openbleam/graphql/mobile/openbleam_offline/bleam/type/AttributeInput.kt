/*
 * Writes one attribute key and its localized values into a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
    val key: String,
    val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    // Values are written in list order, and the values field is written even when the list is
    // empty.
    writer.writeList("values") { listItemWriter ->
      values.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
  }
}
