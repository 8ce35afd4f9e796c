/*
 * Wraps extraction filters, sort orders and pagination into one query input and writes only the
 * parts the caller set. The filter and sort lists reuse each element's marshaller, so a filter's
 * nested AND/OR trees are written through the same path.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Query of extractions.
 */
data class ExtractionsQuery(
  val filter: Input<List<ExtractionsFilter>> = Input.absent(),
  val sort: Input<List<ExtractionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  /**
   * A defined empty list still writes the key with no items, and a defined null writes null in
   * place of the list.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
              }
            }
          })
    }

    // Each sort entry is written through its own marshaller, in list order.
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
              }
            }
          })
    }

    if (pagination.defined) {
      // Pagination is a single object, not a list, and a defined null value passes null to
      // writeObject.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
