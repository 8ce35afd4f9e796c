/*
 * Names by URI the item whose metadata entry is removed, as a GraphQL input object; marshaller
 * writes id as the NXRN custom scalar and key as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttribute (
        val id: URI,
        val key: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("key", key)
  }
}
