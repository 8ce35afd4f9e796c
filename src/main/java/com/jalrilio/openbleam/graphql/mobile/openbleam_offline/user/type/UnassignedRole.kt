/*
 * Describes one role to unassign and serves as a list item in UnassignRolesFromUsers. roleId is
 * always written, while workspaceId is written only when it was set, so leaving it absent omits
 * the field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UnassignedRole(
  val workspaceId: Input<URI> = Input.absent(),
  val roleId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (workspaceId.defined) {
        // If the field is defined but holds null, null is still passed to writeCustom.
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
      }
      writer.writeCustom("roleId", CustomType.NXRN, roleId)
    }
  }
}
