/*
 * Input object holding a required list of attribute inputs, each marshalled as a nested object
 * inside the attributes list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataSetInput(val attributes: List<AttributeInput>) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Items are written in list order, and each one delegates to its own marshaller.
      writer.writeList("attributes") { listItemWriter ->
        attributes.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }
  }
}
