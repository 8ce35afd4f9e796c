/*
 * Builds the GraphQL input object for a ranges query. Each of its three fields is written only
 * when its Input is defined, so absent fields are left out of the request. Filter and sort are
 * lists whose items marshal themselves as nested objects, and pagination is one nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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
      // A defined but null value passes null here instead of a list writer, so the field is sent
      // as null rather than skipped.
      writer.writeList("filter", filter.value?.let { filterValue ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filterValue.forEach{ filterItem -> listItemWriter.writeObject(filterItem.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sortValue ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sortValue.forEach{ sortItem -> listItemWriter.writeObject(sortItem.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
