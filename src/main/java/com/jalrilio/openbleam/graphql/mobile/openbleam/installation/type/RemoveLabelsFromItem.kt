/*
 * GraphQL input that removes labels from one item: the item URI is written as the NXRN custom
 * scalar, and each label id as the LABEL custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Remove Labels of an Item.
 */
data class RemoveLabelsFromItem(
        /** Id of the Item. */
        val id: URI,
        /** List of label ids. */
        val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            it.writeCustom("id", CustomType.NXRN, id)
            it.writeList("labels") { listItemWriter ->
                for (value in labels) {
                    // Labels are held as plain Strings, so their wire form comes from the adapter
                    // Apollo has for LABEL.
                    listItemWriter.writeCustom(CustomType.LABEL, value)
                }
            }
        }
    }
}
