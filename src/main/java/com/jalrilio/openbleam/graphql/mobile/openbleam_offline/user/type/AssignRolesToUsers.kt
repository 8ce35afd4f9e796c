/*
 * Turns a role-assignment request into Apollo GraphQL input fields. The returned marshaller reads
 * both lists only when Apollo runs it, writing ids as custom scalars and roles as nested objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AssignRolesToUsers(
    val userIds: List<URI>,
    val assignedRoles: List<AssignedRole>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeList("userIds") { listItemWriter ->
                userIds.forEach {
                    listItemWriter.writeCustom(CustomType.NXRN, it)
                }
            }
            writer.writeList("assignedRoles") { listItemWriter ->
                assignedRoles.forEach {
                    // Each role writes its own fields, including the optional workspace id.
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }
    }
}
