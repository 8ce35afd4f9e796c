/*
 * Carries user and workspace URIs as one GraphQL input object; marshalling writes each list, in
 * order, as a list field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AssignUsersToWorkspaces(
        val userIds: List<URI>,
        val workspaceIds: List<URI>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeList("userIds") { listItemWriter ->
            userIds.forEach {
                // An empty list still writes the field, just with no items.
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
        writer.writeList("workspaceIds") { listItemWriter ->
            workspaceIds.forEach {
                // Workspace URIs use the same NXRN scalar as user URIs.
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
    }
}
