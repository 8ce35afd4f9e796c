/*
 * Describes a reservations search as an Apollo GraphQL input object with optional filter and sort
 * lists and a pagination object. The marshaller writes only the parts whose Input is defined, and
 * hands each nested item to its own marshaller in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Reservations research query
 */
data class ReservationsQuery(
  /**
   * Filters
   */
  val filter: Input<List<ReservationsFilter>> = Input.absent(),
  /**
   * Sorting
   */
  val sort: Input<List<ReservationsSort>> = Input.absent(),
  /**
   * Option to paginate searches' result
   */
  val pagination: Input<com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.Pagination> =
      Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A filter defined as null is written as a null list, not left out.
      writer.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item ->
            listItemWriter.writeObject(item.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      // Pagination is a single nested object, not a list, and a defined null passes null instead
      // of a marshaller.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
