/*
 * Turns a reservations query (filters, sort orders and pagination) into a GraphQL input object
 * through Apollo's InputFieldWriter. Each field is an Input wrapper, and only defined ones are
 * written, so an absent field leaves its key out entirely. List fields are written item by item,
 * with each element supplying its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsQuery(
  val filter: Input<List<ReservationsFilter>> = Input.absent(),
  val sort: Input<List<ReservationsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A field that is defined but holds null still goes to the writer, unlike an absent one.
      if (filter .defined) {
        writer.writeList(
          "filter",
          (filter .value as List<ReservationsFilter>?)?.let { list_of_filter ->
            InputFieldWriter.ListWriter { listItemWriter -> list_of_filter.forEach { listItemWriter.writeObject (it.marshaller()) } }
          }
        )
      }

      if (sort .defined) {
        writer.writeList(
          "sort",
          (sort .value as List<ReservationsSort>?)?.let { list_of_sort ->
            InputFieldWriter.ListWriter { listItemWriter -> list_of_sort.forEach { listItemWriter.writeObject (it.marshaller()) } }
          }
        )
      }

      if (pagination.defined) {
        // Pagination's own marshaller writes the nested fields.
        writer.writeObject("pagination", (pagination.value as Pagination?)?.marshaller())
      }

    }
  }
}
