/*
 * Builds the GraphQL input for a thing query from optional paging, filter and sort parts, each
 * written by its own marshaller; any part left absent is omitted.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ThingQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<ThingFilter> = Input.absent(),
  val sort: Input<List<ThingSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A defined but null list passes null instead of a ListWriter; otherwise each sort entry is
      // written in list order as a nested object.
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter {
            list.forEach { listItem ->
            it.writeObject(listItem.marshaller())
          }
        }
      })
    }
  }
}
