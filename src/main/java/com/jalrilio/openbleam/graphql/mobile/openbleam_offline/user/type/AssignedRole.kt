/*
 * Holds one role grant, which may be scoped to a workspace, written as a nested input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AssignedRole(
    val workspaceId: Input<URI> = Input.absent(),
    val roleId: URI
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (workspaceId.defined) {
                writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
            }
            writer.writeCustom("roleId", CustomType.NXRN, roleId)
        }
    }
}
