/*
 * Serializes the GraphQL input that names an item and one metadata attribute key.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttribute(
  val id: URI,
  val key: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      // The key is sent as a plain string, unlike the custom-typed id.
      writer.writeString("key", key)
    }
  }
}
