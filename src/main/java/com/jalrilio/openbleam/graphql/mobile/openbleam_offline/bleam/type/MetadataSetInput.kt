/*
 * Writes a set of metadata attributes as a GraphQL list input, passing each item's fields to that
 * item's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The list is always written, even when it is empty, and each AttributeInput becomes a
      // nested object in list order.
      writer.writeList("attributes") { listItemWriter ->
        attributes.forEach { attributesItem ->
          listItemWriter.writeObject(attributesItem.marshaller())
        }
      }
    }
  }
}
