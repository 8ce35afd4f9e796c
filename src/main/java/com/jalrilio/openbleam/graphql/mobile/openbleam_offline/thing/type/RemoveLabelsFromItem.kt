/*
 * Builds the GraphQL input for removing labels from one item: the id is written as a custom NXRN
 * scalar and each label as a custom LABEL scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
    val id: URI,
    val labels: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        // Labels are written in list order, and an empty list still produces the labels field.
        writer.writeList("labels") { listItemWriter ->
            labels.forEach { value ->
                listItemWriter.writeCustom(CustomType.LABEL, value)
            }
        }
    }
}
