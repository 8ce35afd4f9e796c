/*
 * Serializes a request that sets several attributes on the item named by id, and always writes
 * both fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // Items are written as nested objects in list order, each through its own marshaller.
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach {
        listItemWriter.writeObject(it.marshaller())
      }
    }
  }
}
