/*
 * Builds the GraphQL input object for a ranges query, with optional filter, sort and pagination,
 * and writes it through Apollo's input field writer. Absent fields are skipped, while defined
 * fields are written even when their value is null. List elements and pagination each delegate to
 * their own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
      // A list that is defined but null reaches writeList as null, not as an empty list.
      writer.writeList("filter", filter.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        for (value0 in value) {
          listItemWriter.writeObject(value0.marshaller())
        }
      } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        for (value0 in value) {
          listItemWriter.writeObject(value0.marshaller())
        }
      } })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
