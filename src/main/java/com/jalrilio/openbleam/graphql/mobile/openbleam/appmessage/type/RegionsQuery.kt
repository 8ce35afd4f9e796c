/*
 * Carries the optional filter, sort and pagination inputs of a regions query as a GraphQL input
 * object, with filter taken as a list of conditions. The marshaller writes only the fields that
 * were set and sends each list entry through that entry's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
    val filter: Input<List<RegionsFilter>> = Input.absent(),
    val sort: Input<List<RegionsSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (filter.defined) {
            // A defined list whose value is null is sent as null. A non-null list is written entry
            // by entry in its given order, so an empty list becomes an empty array.
            writer.writeList("filter", filter.value?.let { items ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    items.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            })
        }
        if (sort.defined) {
            writer.writeList("sort", sort.value?.let { items ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    items.forEach { listItemWriter.writeObject(it.marshaller()) }
                }
            })
        }
        if (pagination.defined) {
            writer.writeObject("pagination", pagination.value?.marshaller())
        }
    }
}
