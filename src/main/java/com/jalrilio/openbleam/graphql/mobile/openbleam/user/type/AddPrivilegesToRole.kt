/*
 * Builds the GraphQL input that links one role id to a list of privilege ids, all written with the
 * NXRN custom scalar when Apollo marshals the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPrivilegesToRole(
    val roleId: URI,
    val privilegesId: List<URI>
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("roleId", CustomType.NXRN, roleId)
        writer.writeList("privilegesId") { listItemWriter ->
            privilegesId.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
    }
}
