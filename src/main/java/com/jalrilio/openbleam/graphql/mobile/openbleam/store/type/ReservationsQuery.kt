/*
 * Builds the GraphQL input object for a reservations query and writes it field by field through
 * Apollo's InputFieldMarshaller. Each list item and the pagination object supply their own
 * marshallers, so the nesting follows the object tree.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
    // An absent Input skips the key entirely, while a defined Input that holds null writes an
    // explicit null for filter.
    if (filter.defined) {
      val `$filter` = filter.value
      // Each filter element is written as a nested object by its own marshaller, and list order is
      // kept.
      it.writeList("filter", `$filter`?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      val `$sort` = sort.value
      it.writeList("sort", `$sort`?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      val `$pagination` = pagination.value
      it.writeObject("pagination", `$pagination`?.marshaller())
    }
  }
}
