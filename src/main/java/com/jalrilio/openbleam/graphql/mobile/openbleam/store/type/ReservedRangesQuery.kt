/*
 * Builds the GraphQL input object for a reserved-ranges request from an optional filter list, sort
 * list and pagination object. The marshaller writes a field only when its Input is defined and
 * hands each element to that element's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
    val filter: Input<List<ReservedRangesFilter>> = Input.absent(),
    val sort: Input<List<ReservedRangesSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        // Checking defined separates an omitted field, where no key is written, from an explicit
        // null, where a defined Input with a null value passes null to writeList.
        if(filter.defined) {
            it.writeList("filter", filter.value?.let { value ->
                InputFieldWriter.ListWriter {
                    // Each item writes itself as a nested object in list order.
                    value.forEach { item ->
                        it.writeObject(item.marshaller())
                    }
                }
            })
        }
        if(sort.defined) {
            it.writeList("sort", sort.value?.let { value ->
                InputFieldWriter.ListWriter {
                    value.forEach { item ->
                        it.writeObject(item.marshaller())
                    }
                }
            })
        }
        if(pagination.defined) {
            it.writeObject("pagination", pagination.value?.marshaller())
        }
    }
}
