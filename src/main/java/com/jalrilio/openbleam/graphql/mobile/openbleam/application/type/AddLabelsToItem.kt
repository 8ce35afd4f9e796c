/*
 * Input for attaching labels to one item: the marshaller writes the item id first and then the
 * labels list, both as custom scalars rather than plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * The addition of labels to item (employee or asset)
 */
data class AddLabelsToItem(
        /**
         * The item identifier
         */
        val id: URI,
        /**
         * The labels to add
         */
        val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return object: InputFieldMarshaller {
            override fun marshal(writer: InputFieldWriter) {
                // The URI is sent as the NXRN custom scalar, so its encoding depends on the
                // adapter registered for that type.
                writer.writeCustom("id", CustomType.NXRN, id)
                // Each label is written as a LABEL custom scalar in list order, and duplicates
                // pass through unchanged.
                writer.writeList("labels") { listItemWriter ->
                                labels.forEach { label ->
                                    listItemWriter.writeCustom(CustomType.LABEL, label)
                                }
                        }
            }
        }
    }
}
