/*
 * Builds the GraphQL input that assigns one application to workspaces under one tenant; all three
 * fields are required and always written through the CustomType.NXRN adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

import java.net.URI

data class AssignApplicationToWorkspaces(
  val id: URI,
  val tenant: URI,
  val workspaces: List<URI>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeCustom("tenant", CustomType.NXRN, tenant)
    // Workspaces are written in list order, and an empty list still writes the key.
    it.writeList("workspaces") { list ->
      workspaces.map { item ->
        list.writeCustom(CustomType.NXRN, item)
      }
    }
  }
}
