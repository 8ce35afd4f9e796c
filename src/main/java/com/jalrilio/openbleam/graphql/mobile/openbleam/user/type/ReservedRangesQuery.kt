/*
 * Builds the GraphQL input object for a reserved-ranges query from optional filter, sort and
 * pagination parts. Its marshaller writes only the fields the caller defined, so absent inputs are
 * left out of the request variables entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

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
      // A field defined as null gets a null list writer and is sent as an explicit null rather
      // than omitted. Each filter item is written through its own marshaller.
      writer.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      // Pagination is nested as an object through its own marshaller, or written as null when
      // defined without a value.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
