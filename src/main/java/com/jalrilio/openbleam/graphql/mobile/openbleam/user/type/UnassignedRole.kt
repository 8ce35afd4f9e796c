/*
 * Serializes one role entry with a required role id and an optional workspace id, both written as
 * NXRN custom scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UnassignedRole(
        val workspaceId: Input<URI> = Input.absent(),
        val roleId: URI
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        // An absent workspaceId omits the key, whereas a defined input holding null writes an
        // explicit null.
        if (workspaceId.defined) {
            it.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
        }
        it.writeCustom("roleId", CustomType.NXRN, roleId)
    }
}
