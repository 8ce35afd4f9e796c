/*
 * Builds the GraphQL input for updating a workspace. Its marshaller always writes both fields: the
 * id as a custom scalar and the name as a string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateWorkspace(
    val id: URI,
    val name: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            writer.writeString("name", name)
        }
    }
}
