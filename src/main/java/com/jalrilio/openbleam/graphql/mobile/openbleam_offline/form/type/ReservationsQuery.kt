/*
 * Serializes the reservations query input (filter list, sort list and pagination) into a GraphQL
 * input object through Apollo's field marshaller. Each field is written only when its Input is
 * defined, so absent fields are left out of the request, while a defined null is passed to the
 * writer as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsQuery(
  val filter: Input<List<ReservationsFilter>?> = Input.absent(),
  val sort: Input<List<ReservationsSort>?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Each filter item marshals itself as a nested object, in list order.
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // Sort entries likewise write their own fields, so list order is kept.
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
