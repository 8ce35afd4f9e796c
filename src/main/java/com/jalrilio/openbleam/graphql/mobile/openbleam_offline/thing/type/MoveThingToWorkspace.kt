/*
 * An input object for moving one thing between workspaces. The marshaller writes both URIs through
 * the NXRN custom-type adapter, so the registered adapter decides how each URI is serialized.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class MoveThingToWorkspace(
  val id: URI,
  val toWorkspaceId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.NXRN, id)
      // Both fields are required and are written every time.
      writer.writeCustom("toWorkspaceId", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.NXRN, toWorkspaceId)
    }
  }
}
