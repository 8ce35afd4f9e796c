/*
 * Builds the GraphQL input object for an extracted-ranges query, with optional filter and sort
 * lists and pagination. The marshaller writes only the fields whose Input is defined. It hands
 * each list element and the pagination object to that object's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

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
      // A defined Input holding null gives a null ListWriter, so the field is sent as an explicit
      // null. An absent Input leaves the field out entirely.
      writer.writeList("filter", filter.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter -> list.forEach { listItem -> listItemWriter.writeObject(listItem.marshaller()) } } 
        })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter -> list.forEach { listItem -> listItemWriter.writeObject(listItem.marshaller()) } } 
        })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
