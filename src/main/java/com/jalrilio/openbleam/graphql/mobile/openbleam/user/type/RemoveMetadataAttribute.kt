/*
 * Marshals a GraphQL input that removes one metadata key from the item whose id is sent as the
 * NXRN scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttribute(
    val id: URI,
    val key: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeString("key", key)
  }
}
