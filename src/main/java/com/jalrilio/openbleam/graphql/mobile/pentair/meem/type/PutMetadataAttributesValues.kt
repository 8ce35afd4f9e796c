/*
 * Turns an id and a list of attribute inputs into a GraphQL input object for an Apollo request.
 * The id goes through the NXRN custom scalar, and each attribute goes through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)
      // Both fields are plain values rather than Input wrappers, so they are always written, and
      // an empty attributes list gives an empty list.
      writer.writeList("attributes") { listItemWriter ->
        attributes.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }
  }
}
