/*
 * Builds the input object for a reserved-ranges GraphQL query from optional filter, sort and
 * pagination parts. Its marshaller writes only the fields whose Input is defined, so fields left
 * at Input.absent() are omitted from the request entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
    val filter: Input<List<ReservedRangesFilter>?> = Input.absent(),
    val sort: Input<List<ReservedRangesSort>?> = Input.absent(),
    val pagination: Input<Pagination?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer -> 
        if (filter.defined) {
            // A list that is defined but null is written as null rather than skipped. Otherwise
            // each filter writes itself through its own marshaller, in list order, and sort below
            // follows the same pattern.
            writer.writeList("filter", filter.value?.let { it ->
                  InputFieldWriter.ListWriter { listItemWriter -> 
                     it.forEach { it ->
                          listItemWriter.writeObject(it.marshaller())
                     }
                   }
                })
        }
        if (sort.defined) {
            writer.writeList("sort", sort.value?.let { it ->
                  InputFieldWriter.ListWriter { listItemWriter -> 
                     it.forEach { it ->
                          listItemWriter.writeObject(it.marshaller())
                     }
                   }
                })
        }
        // Pagination is nested as an object built by its own marshaller, or written as null when
        // it is defined with no value.
        if (pagination.defined) {
            writer.writeObject("pagination", pagination.value?.marshaller())
        }
    }
}
