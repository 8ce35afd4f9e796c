/*
 * Builds a GraphQL input object from optional filter, sort and pagination fields. Its marshaller
 * writes only the fields whose Input is defined, in the order filter, sort, pagination. Each list
 * entry is written as an object through that entry's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractedRangesQuery(
    val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
    val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (filter.defined) {
            // If the Input is defined but holds null, the let yields null and the field is sent as
            // an explicit null list. An absent Input leaves the key out entirely.
            writer.writeList("filter", filter.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            })
        }
        if (sort.defined) {
            writer.writeList("sort", sort.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { item ->
                        listItemWriter.writeObject(item.marshaller())
                    }
                }
            })
        }
        if (pagination.defined) {
            // The same rule applies here: a defined null writes null for the key, and pagination's
            // own marshaller supplies its nested fields.
            writer.writeObject("pagination", pagination.value?.marshaller())
        }
    }
}
