/*
 * Serializes the input for setting metadata attribute values on one resource as a GraphQL input
 * object, writing the id as the custom NXRN scalar and the attributes list that follows.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // The list is always written, so an empty attributes list goes out as an empty array; each
    // item supplies its own marshaller.
    writer.writeList("attributes") { listItemWriter ->
      for (attributes_item in attributes) {
        listItemWriter.writeObject(attributes_item.marshaller())
      }
    }
  }
}
