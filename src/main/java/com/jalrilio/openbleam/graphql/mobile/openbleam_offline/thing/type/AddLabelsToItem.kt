/*
 * Pairs one item id with labels for a GraphQL input, and the marshaller writes the id first, then
 * the labels list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
    val id: URI,
    val labels: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        // The URI goes through the NXRN custom scalar instead of being written as a plain string.
        writer -> writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeList("labels") { listItemWriter ->
            for (`label` in labels) {
                // Each label is written with the LABEL custom scalar.
                listItemWriter.writeCustom(CustomType.LABEL, `label`)
            }
        }
    }
}
