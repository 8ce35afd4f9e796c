/*
 * Writes an id and a list of AttributeInput objects as a GraphQL input object, and each
 * attribute's fields come from that attribute's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
    val id: URI,
    val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // As in PutMetadataAttributeValues, the URI id goes through the NXRN custom scalar.
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeList("attributes") { listItemWriter ->
      attributes.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
  }
}
