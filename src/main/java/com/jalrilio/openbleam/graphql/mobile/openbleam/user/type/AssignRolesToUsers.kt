/*
 * Carries user URIs and role assignments as one GraphQL input object, written as two list fields
 * when Apollo marshals the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AssignRolesToUsers(
        val userIds: List<URI>,
        val assignedRoles: List<AssignedRole>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeList("userIds") { listItemWriter ->
            userIds.forEach {
                // URIs are written through the NXRN custom scalar rather than as plain strings.
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
        writer.writeList("assignedRoles") { listItemWriter ->
            assignedRoles.forEach {
                // Each role nests as an object through its own marshaller.
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }
}
