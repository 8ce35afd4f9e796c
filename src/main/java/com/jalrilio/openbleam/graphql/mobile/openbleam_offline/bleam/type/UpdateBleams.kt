/*
 * Builds the input object that sets one design on bleams of a workspace. workspaceId and design
 * are always written as NXRN custom scalars, while the optional filter is written only when
 * defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateBleams(
        val workspaceId: URI,
        val filter: Input<BleamFilter> = Input.absent(),
        val design: URI
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        if (filter.defined) {
            // When the filter is defined but holds null, the safe call passes a null marshaller,
            // so the field is still written, but with no nested object.
            writer.writeObject("filter", filter.value?.marshaller())
        }
        writer.writeCustom("design", CustomType.NXRN, design)
    }
}
