/*
 * Builds a GraphQL input that adds labels to thing shapes in a workspace, optionally narrowed by a
 * shape filter. Marshalling writes workspaceId, then the filter if set, then the labels.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToThingShapes(
    val workspaceId: URI,
    val filter: Input<ThingShapeFilter> = Input.absent(),
    val labels: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        writer -> writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // An absent filter is left out of the payload, while a defined but null filter passes null
        // to writeObject.
        if (filter.defined) {
            // The filter's own marshaller writes its fields as a nested object.
            writer.writeObject("filter", filter.value?.marshaller())
        }
        writer.writeList("labels") { listItemWriter ->
            for (`label` in labels) {
                listItemWriter.writeCustom(CustomType.LABEL, `label`)
            }
        }
    }
}
