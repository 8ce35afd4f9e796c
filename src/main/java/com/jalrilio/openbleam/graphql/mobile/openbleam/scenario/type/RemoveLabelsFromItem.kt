/*
 * Holds an item URI and the labels to remove as a GraphQL input; the marshaller writes id first,
 * then labels.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
        val id: URI,
        val labels: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeCustom("id", CustomType.NXRN, id)
        it.writeList("labels") {
            for (item in labels) {
                // Labels use the LABEL custom scalar, not plain strings.
                it.writeCustom(CustomType.LABEL, item)
            }
        }
    }
}
