/*
 * Builds the reservations input object from optional filter, sort and pagination values and
 * serializes it through Apollo's marshaller. A field is written only when its Input is defined;
 * absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

// Type: ReservationsQuery
data class ReservationsQuery(
  val filter: Input<List<ReservationsFilter>> = Input.absent(),
  val sort: Input<List<ReservationsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // Each list element is written as a nested object by calling that element's own marshaller.
      writer.writeList("filter", filter.value?.let { InputFieldWriter.ListWriter { listItemWriter -> for (item in it) { listItemWriter.writeObject(item.marshaller()) } } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { InputFieldWriter.ListWriter { listItemWriter -> for (item in it) { listItemWriter.writeObject(item.marshaller()) } } })
    }
    if (pagination.defined) {
      // Pagination is written as a single nested object through its own marshaller.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
