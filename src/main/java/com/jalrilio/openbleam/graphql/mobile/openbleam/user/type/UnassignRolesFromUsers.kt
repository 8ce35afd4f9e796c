/*
 * Serializes a GraphQL input with two required lists: user ids, written as NXRN custom scalars,
 * and roles, each nested as an object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnassignRolesFromUsers(
        val userIds: List<URI>,
        val unassignedRoles: List<UnassignedRole>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeList("userIds") { listItemWriter ->
            userIds.forEach {
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
        it.writeList("unassignedRoles") { listItemWriter ->
            unassignedRoles.forEach {
                // Each UnassignedRole writes its own fields, so a role whose workspaceId is absent
                // carries only roleId.
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }
}
