/*
 * Builds the GraphQL input for updating a quota consumption. Its marshaller always writes the
 * quota type id and the integer value, and writes the workspace id only when the caller set it.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateQuotaConsumption (
    val quotaTypeId: URI,
    val workspaceId: Input<URI> = Input.absent(),
    val value: Int
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("quotaTypeId", CustomType.NXRN, quotaTypeId)
            // An absent workspace id writes nothing, so the field is left out of the payload
            // rather than sent as null.
            if (workspaceId.defined) {
                writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId.value)
            }
            writer.writeInt("value", value)
        }
    }
}
