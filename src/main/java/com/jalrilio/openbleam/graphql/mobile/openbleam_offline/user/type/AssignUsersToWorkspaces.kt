/*
 * Turns a request linking users to workspaces into Apollo input fields, writing both id lists with
 * the same custom scalar type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AssignUsersToWorkspaces(
    val userIds: List<URI>,
    val workspaceIds: List<URI>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeList("userIds") { listItemWriter ->
                userIds.forEach {
                    // Items keep their list order, and an empty list is still written as an empty
                    // list.
                    listItemWriter.writeCustom(CustomType.NXRN, it)
                }
            }
            writer.writeList("workspaceIds") { listItemWriter ->
                workspaceIds.forEach {
                    listItemWriter.writeCustom(CustomType.NXRN, it)
                }
            }
        }
    }
}
