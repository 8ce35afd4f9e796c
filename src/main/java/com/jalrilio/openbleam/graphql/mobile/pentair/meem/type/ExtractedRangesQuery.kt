/*
 * Turns a ranges query into GraphQL input fields. Each field is written only when its Input is
 * defined, so absent fields are left out, while a field defined as null is written as null. Filter
 * and sort lists pass each element to that element's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Parameters object for a query of ranges.
 *  [filter] Filter ranges.
 *  [sort] Sort ranges.
 *  [pagination] Paginate results.
 */
data class ExtractedRangesQuery(
  val filter: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val sort: Input<List<ExtractedRangesSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller =
      InputFieldMarshaller { writer ->
        if (filter.defined) {
          // Each filter writes itself through its own marshaller as a list item. A filter list
          // defined as null sends null in place of a list.
          writer.writeList("filter", filter.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
            it.forEach { it.let {
              listItemWriter.writeObject(it.marshaller())
            }
          }
          } })
        }
        if (sort.defined) {
          writer.writeList("sort", sort.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
            it.forEach { it.let {
              listItemWriter.writeObject(it.marshaller())
            }
          }
          } })
        }
        if (pagination.defined) {
          // Pagination is nested as an object that its own marshaller fills.
          writer.writeObject("pagination", pagination.value?.marshaller())
        }
      }
}
