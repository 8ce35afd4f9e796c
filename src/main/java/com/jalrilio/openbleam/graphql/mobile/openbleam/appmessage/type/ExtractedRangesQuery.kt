/*
 * Turns an extracted-ranges query into GraphQL input fields: filter and sort lists plus a
 * pagination object, each written only when its Input was supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * An input object with pagination metadata and search query
 */
data class ExtractedRangesQuery(
  val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
  /**
   * A sort object used to sort the results
   */
  val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (filter.defined) {
        // A defined but null list writes an explicit null, because value?.let yields no
        // ListWriter; otherwise each filter writes itself through its own marshaller, in list
        // order.
        writer.writeList("filter", filter.value?.let { filter ->
          InputFieldWriter.ListWriter { listItemWriter ->
            filter.forEach { item ->
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { sort ->
          InputFieldWriter.ListWriter { listItemWriter ->
            sort.forEach { item ->
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      // A field whose Input is absent stays out of the payload entirely, which differs from
      // sending null.
      if (pagination.defined) {
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
