/*
 * Serializes a request that sets one metadata key's values on an NXRN-identified entity as GraphQL
 * input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributeValues(
  val id: URI,
  val key: String,
  val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("key", key)
    // Values are written as nested objects in list order; an empty list still writes an empty
    // array.
    writer.writeList("values") { listItemWriter ->
      for (item in values) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
