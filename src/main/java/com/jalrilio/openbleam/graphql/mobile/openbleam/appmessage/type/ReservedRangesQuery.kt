/*
 * Serializes the optional filter list, sort list and pagination object into a GraphQL input object
 * through Apollo's marshaller, writing each field only when its Input is defined, so absent fields
 * are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
  val filter: Input<List<ReservedRangesFilter>> = Input.absent(),
  val sort: Input<List<ReservedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      val value = filter.value
      // A defined null writes an explicit null for "filter"; otherwise each element is written as
      // a nested object by its own marshaller, in list order.
      writer.writeList("filter", value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      val value = sort.value
      writer.writeList("sort", value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      val value = pagination.value
      writer.writeObject("pagination", value?.marshaller())
    }
  }
}
