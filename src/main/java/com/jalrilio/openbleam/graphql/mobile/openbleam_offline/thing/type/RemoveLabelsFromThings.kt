/*
 * Builds the GraphQL input for removing labels from the things in a workspace, optionally narrowed
 * by a ThingFilter whose own marshaller writes the nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromThings(
    val workspaceId: URI,
    val filter: Input<ThingFilter> = Input.absent(),
    val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // The default Input.absent() skips the filter field, while Input.optional(null) still
        // reaches writeObject with a null marshaller.
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        writer.writeList("labels") { listItemWriter ->
            labels.forEach { value ->
                listItemWriter.writeCustom(CustomType.LABEL, value)
            }
        }
    }
}
