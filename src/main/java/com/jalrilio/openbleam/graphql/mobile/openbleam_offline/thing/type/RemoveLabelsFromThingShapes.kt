/*
 * Builds the GraphQL input for removing labels from the thing shapes in a workspace, optionally
 * narrowed by a ThingShapeFilter. The workspace id and labels are always written, and the filter
 * only when it was supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromThingShapes(
    val workspaceId: URI,
    val filter: Input<ThingShapeFilter> = Input.absent(),
    val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // An absent filter leaves the field out entirely; a defined but null filter passes a null
        // marshaller to writeObject instead of being skipped.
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
