/*
 * Builds the GraphQL input for a ranges query from optional filters, sorts and pagination. Its
 * marshaller emits only the fields that were set and writes each element through that element's
 * own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractedRangesQuery(
    val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
    val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A defined input with a null value is written as an explicit null, while an absent input is
      // left out entirely.
      writer.writeList("filter", filter.value?.let { _list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // Each sort entry becomes its own object, and the entries are written in the order the list
    // holds them.
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { _list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // Pagination is a single object, not a list, so it is written directly.
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
