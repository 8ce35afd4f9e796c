/*
 * Builds the GraphQL input object for a reservations query and serializes it through Apollo's
 * marshaller. Filter and sort lists and pagination are written only when their Input is defined,
 * so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
      // A defined but null list makes let yield null, writing an explicit null; otherwise each
      // element is written as a nested object by its own marshaller.
      writer.writeList("filter", filter.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { it ->
            listItemWriter.writeObject(it.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { it ->
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { it ->
            listItemWriter.writeObject(it.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      // A defined null pagination writes an explicit null object.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
