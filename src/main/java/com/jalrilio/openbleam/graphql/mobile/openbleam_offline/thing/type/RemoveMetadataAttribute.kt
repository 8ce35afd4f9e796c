/*
 * Builds the GraphQL input for removing one metadata attribute, chosen by key, from the object
 * with the given NXRN id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttribute(
    val id: URI,
    val key: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // The key is written as a plain string, not as a custom scalar like the id.
        writer.writeString("key", key)
    }
}
