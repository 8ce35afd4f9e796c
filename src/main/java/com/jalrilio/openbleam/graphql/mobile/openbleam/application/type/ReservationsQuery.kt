/*
 * Builds the GraphQL input object for a reservations query from optional filter, sort and
 * pagination settings. A field is written only when its Input is defined, and each list entry or
 * the pagination object is written through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsQuery(
  val filter: Input<List<ReservationsFilter>> = Input.absent(),
  val sort: Input<List<ReservationsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (filter.defined) {
      // A defined Input holding null gives a null list writer here, so the field is sent as an
      // explicit null rather than omitted.
      it.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      it.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      // The same null rule applies here as for the two lists.
      it.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
