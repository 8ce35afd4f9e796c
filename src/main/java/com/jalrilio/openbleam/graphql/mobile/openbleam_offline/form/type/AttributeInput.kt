/*
 * Serializes a keyed attribute whose values are nested I18NStringInput objects, each written
 * through that object's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class AttributeInput(
    val key: String,
    val values: List<I18NStringInput>
): InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // key is non-nullable, so this field is written on every marshal.
        writer.writeString("key", key)
        writer.writeList("values") { listItemWriter ->
          values.forEach {
            // Each element's fields are written as a nested object inside the values list, in list
            // order.
            listItemWriter.writeObject(it.marshaller())
          }
        }
      }
    }
  }
}
