/*
 * Apollo GraphQL input object holding an application id, one tenant id and a list of workspace
 * ids, and its marshaller writes all three as NXRN custom scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnassignApplicationFromWorkspaces(
    val id: URI,
    val tenant: URI,
    val workspaces: List<URI>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeCustom("tenant", CustomType.NXRN, tenant)
        // Each workspace is written in list order as its own NXRN item.
        writer.writeList("workspaces") { listItemWriter -> workspaces.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } }
    }
}
