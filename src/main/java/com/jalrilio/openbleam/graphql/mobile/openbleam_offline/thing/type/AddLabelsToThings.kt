/*
 * Builds a GraphQL input that adds labels to things in a workspace, optionally narrowed by a thing
 * filter. Fields are written as workspaceId, then the filter if set, then the labels.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToThings(
    val workspaceId: URI,
    val filter: Input<ThingFilter> = Input.absent(),
    val labels: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        writer -> writer.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
        // Skipping an absent filter keeps the filter key out of the request entirely.
        if (filter.defined) {
            writer.writeObject("filter", filter.value?.marshaller())
        }
        writer.writeList("labels") { listItemWriter ->
            for (`label` in labels) {
                // Labels go through the LABEL custom scalar, one entry per string, in list order.
                listItemWriter.writeCustom(CustomType.LABEL, `label`)
            }
        }
    }
}
