/*
 * Serializes a GraphQL input pairing a required list of user ids with a required list of workspace
 * ids. Both are written in list order as NXRN custom scalars, and an empty list still writes its
 * key.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnassignUsersFromWorkspaces(
        val userIds: List<URI>,
        val workspaceIds: List<URI>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeList("userIds") { listItemWriter ->
            userIds.forEach {
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
        it.writeList("workspaceIds") { listItemWriter ->
            workspaceIds.forEach {
                listItemWriter.writeCustom(CustomType.NXRN, it)
            }
        }
    }
}
