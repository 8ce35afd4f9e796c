/*
 * Combines optional pagination, filter and sort list into one GraphQL search input, writing only
 * defined parts and delegating each to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Bleams search query
 */
data class BleamsQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<BleamFilter> = Input.absent(),
  val sort: Input<List<BleamSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    if (sort.defined) {
      // A null sort value passes a null ListWriter, so the key is written as null; otherwise
      // entries are written as nested objects in list order.
      writer.writeList("sort", sort.value?.let { sortItems ->
        InputFieldWriter.ListWriter { sortItemsWriter ->
          sortItems.forEach { value -> sortItemsWriter.writeObject(value.marshaller()) }
        }
      })
    }
  }
}
