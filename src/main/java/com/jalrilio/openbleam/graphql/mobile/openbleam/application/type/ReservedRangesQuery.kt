/*
 * Builds the GraphQL input object for a reserved-ranges request from three optional fields. Each
 * field is written only when its Input is defined, and list fields hand every element's own
 * marshaller to the writer in order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
        val filter: Input<List<ReservedRangesFilter>?> = Input.absent(),
        val sort: Input<List<ReservedRangesSort>?> = Input.absent(),
        val pagination: Input<Pagination?> = Input.absent()
) : InputType {
    /**
     * Absent fields are skipped entirely. A field that is defined but holds null still reaches the
     * writer as null, so omitting a key stays distinct from sending it as null.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (filter.defined) {
            // Each filter element writes itself as a nested object through its own marshaller, and
            // list order is preserved.
            writer.writeList("filter", filter.value?.let { filter ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    filter.forEach { filter ->
                        listItemWriter.writeObject(filter.marshaller())
                    }
                }
            })
        }
        if (sort.defined) {
            writer.writeList("sort", sort.value?.let { sort ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    sort.forEach { sort ->
                        listItemWriter.writeObject(sort.marshaller())
                    }
                }
            })
        }
        if (pagination.defined) {
            writer.writeObject("pagination", pagination.value?.marshaller())
        }
    }
}
