/*
 * Turns a role id and its privilege ids into GraphQL input fields, each written through the NXRN
 * custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemovePrivilegesFromRole(
    val roleId: URI,
    val privilegesId: List<URI>
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("roleId", CustomType.NXRN, roleId)
        // An empty privilegesId still writes the field, as an empty list.
        writer.writeList("privilegesId") { listItemWriter -> privilegesId.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } }
    }
}
