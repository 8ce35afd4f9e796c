/*
 * Serializes a request to rename a resource, identified by URI, to targetName.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class MoveResource(
        val id: URI,
        val targetName: String
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeString("targetName", targetName)
    }
}
