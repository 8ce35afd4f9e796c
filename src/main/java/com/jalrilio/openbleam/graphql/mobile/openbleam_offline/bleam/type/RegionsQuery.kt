/*
 * Builds the optional filter, sort and pagination arguments of a regions query as a GraphQL input
 * object. Filters and sorts are lists whose items marshal themselves in order, and pagination is a
 * single nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // For defined filters, each item is written in list order; a defined null list becomes an
      // explicit null rather than an empty array.
      writer.writeList("filter", filter.value?.let { filter_value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (filter_value_item in filter_value) {
            listItemWriter.writeObject(filter_value_item.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sort_value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (sort_value_item in sort_value) {
            listItemWriter.writeObject(sort_value_item.marshaller())
          }
        }
      })
    }
    // Written last, after filter and sort, in the same defined-or-omitted way.
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
