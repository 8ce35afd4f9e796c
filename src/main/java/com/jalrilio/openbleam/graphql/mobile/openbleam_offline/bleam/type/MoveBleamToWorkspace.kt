/*
 * Serializes a request to move one bleam into another workspace as GraphQL input, writing both
 * identifiers through the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class MoveBleamToWorkspace(
  val id: URI,
  val toWorkspaceId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeCustom("toWorkspaceId", CustomType.NXRN, toWorkspaceId)
  }
}
