/*
 * Turns a quota-consumption update into GraphQL input fields, always writing the quota type id and
 * value and adding the workspace id only when one was supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateQuotaConsumption(
    val quotaTypeId: URI,
    val workspaceId: Input<URI> = Input.absent(),
    val value: Int
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
        // An absent workspaceId leaves the field out, while a defined null would be written as
        // null.
        if (workspaceId.defined) {
            writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
        }
        writer.writeInt("value", value)
        }
}
