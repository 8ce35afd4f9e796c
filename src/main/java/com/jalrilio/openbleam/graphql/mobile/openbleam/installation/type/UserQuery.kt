/*
 * Bundles the optional paging, filter and sort parts of a user query into one GraphQL input
 * object. Only parts marked defined are written: page and filter are handed to their own
 * marshallers as nested objects, and sort becomes a list whose items each marshal themselves in
 * order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Queries on UserQuery
 */
data class UserQuery(
  val page: Input<Pagination?> = Input.absent(),
  /**
   * Filters on UserFilter
   */
  val filter: Input<UserFilter?> = Input.absent(),
  /**
   * Sort on UserSort
   */
  val sort: Input<List<UserSort>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (page.defined) {
        // If page is defined but null, ?. passes a null marshaller, so the field is written as
        // null.
        writer.writeObject("page", page.value?.marshaller())
      }
      if (filter.defined) {
        writer.writeObject("filter", filter.value?.marshaller())
      }
      if (sort.defined) {
        // A null sort list gives a null ListWriter; a non-empty one writes one object per
        // UserSort, keeping order.
        writer.writeList("sort", sort.value?.let { __value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in __value) {
              item.let { listItemWriter.writeObject(it.marshaller()) }
            }
          }
        })
      }
    }
  }
}
