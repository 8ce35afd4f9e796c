/*
 * Turns a reservations query's optional filter, sort and pagination inputs into GraphQL input
 * fields through Apollo's marshaller. Each filter and sort item in the lists writes its own fields
 * with its own marshaller, and pagination does the same as a single nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsQuery(
        val filter: Input<List<ReservationsFilter>> = Input.absent(),
        val sort: Input<List<ReservationsSort>> = Input.absent(),
        val pagination: Input<Pagination> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (this.filter.defined) {
            val filter = this.filter.value
            // List elements are written as objects in the list's order, so the order of several
            // sort entries reaches the request unchanged.
            writer.writeList("filter", if (filter != null) InputFieldWriter.ListWriter { listItemWriter ->
                filter.forEach { filterItem -> listItemWriter.writeObject(filterItem.marshaller()) }
            } else null)
        }
        if (this.sort.defined) {
            val sort = this.sort.value
            writer.writeList("sort", if (sort != null) InputFieldWriter.ListWriter { listItemWriter ->
                sort.forEach { sortItem -> listItemWriter.writeObject(sortItem.marshaller()) }
            } else null)
        }
        if (this.pagination.defined) {
            val pagination = this.pagination.value
            writer.writeObject("pagination", pagination?.marshaller())
        }
    }
}
