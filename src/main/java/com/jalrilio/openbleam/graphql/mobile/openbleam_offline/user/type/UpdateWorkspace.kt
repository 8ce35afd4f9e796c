/*
 * Marshals a workspace update into GraphQL input, always writing both the id through the NXRN
 * scalar and the name, since neither field is optional.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateWorkspace(
    val id: URI,
    val name: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeString("name", name)
        }
}
