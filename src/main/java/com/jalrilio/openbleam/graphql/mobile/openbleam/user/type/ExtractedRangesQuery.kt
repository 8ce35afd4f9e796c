/*
 * Serializes the extracted-ranges query input into GraphQL variables. Each of its three fields is
 * written only when its Input is defined. The filter and sort lists are written item by item
 * through each element's own marshaller, and pagination is handed to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Query for extracted ranges
 */
data class ExtractedRangesQuery(
  val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A defined input holding a null list passes null to writeList instead of leaving the key
      // out. Elements are written in list order, so two sorts reach the server in the order they
      // were given.
      writer.writeList("filter", filter.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
