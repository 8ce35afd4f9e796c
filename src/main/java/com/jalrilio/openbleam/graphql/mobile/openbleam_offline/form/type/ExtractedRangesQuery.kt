/*
 * Builds the GraphQL input object for a ranges query from an optional filter list, sort list and
 * pagination. Each field is written only when set, and nested objects are written through their
 * own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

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
   * A field left absent is skipped entirely. A field set to null still reaches the writer, because
   * value?.let yields null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // Each filter element's marshaller is handed to writeObject in list order, giving one list
      // entry per element.
      writer.writeList("filter", filter.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { it.marshaller().let(listItemWriter::writeObject) } } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { it.marshaller().let(listItemWriter::writeObject) } } })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
