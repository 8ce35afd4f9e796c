/*
 * Builds the GraphQL input object for a reserved-ranges query. Filter and sort are written as
 * lists of nested input objects, and pagination as one nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
    val filter: Input<List<ReservedRangesFilter>> = Input.absent(),
    val sort: Input<List<ReservedRangesSort>> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  /**
   * Each field is written only when its Input is defined. With the default Input.absent() values
   * the key is left out of the request, while a defined null value passes null to the writer.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
