/*
 * Carries the optional filter, sort and pagination arguments of a reservations query and
 * serializes them through Apollo's input writer. Each field is written only when its Input is
 * defined, and every list item and the pagination object is written through its own marshaller, so
 * nested inputs serialize recursively.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsQuery(val filter: Input<List<ReservationsFilter>> = Input.absent(), val sort: Input<List<ReservationsSort>> = Input.absent(), val pagination: Input<Pagination> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A defined but null value still reaches the writer as null, unlike an absent one, which
      // writes no key at all.
      if (filter.defined) {
        val value = filter.value
        writer.writeList("filter", if (value != null) InputFieldWriter.ListWriter { listItemWriter ->
          for (item in value) {
            listItemWriter.writeObject(item.marshaller())
          }
        } else null)
      }
      if (sort.defined) {
        val value = sort.value
        writer.writeList("sort", if (value != null) InputFieldWriter.ListWriter { listItemWriter ->
          for (item in value) {
            listItemWriter.writeObject(item.marshaller())
          }
        } else null)
      }
      if (pagination.defined) {
        val value = pagination.value
        writer.writeObject("pagination", value?.marshaller())
      }
    }
  }
}
