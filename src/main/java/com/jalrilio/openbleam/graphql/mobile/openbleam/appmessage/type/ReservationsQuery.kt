/*
 * Builds the GraphQL input object for a reservations query, writing only the fields whose Input
 * was explicitly set so that absent fields are left out of the request. Each filter and sort
 * element is written by its own marshaller, and pagination is written as a nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
    if (filter.defined) {
      // When filter is defined but holds null, the let yields null, so writeList receives null
      // instead of a ListWriter.
      writer.writeList("filter", filter.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
