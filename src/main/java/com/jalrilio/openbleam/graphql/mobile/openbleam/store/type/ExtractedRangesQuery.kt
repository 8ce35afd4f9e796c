/*
 * Builds the GraphQL input object for an extracted-ranges query from optional filter and sort
 * lists plus pagination. Each field is serialized only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractedRangesQuery(
  val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  /**
   * Absent fields are skipped entirely. A defined field holding null is still written, because the
   * null-safe call hands writeList or writeObject a null writer or marshaller.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // Each element is written as a nested object through its own marshaller, in list order.
      writer.writeList(
          "filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
      )
    }
    if (sort.defined) {
      writer.writeList(
          "sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      }
      )
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
