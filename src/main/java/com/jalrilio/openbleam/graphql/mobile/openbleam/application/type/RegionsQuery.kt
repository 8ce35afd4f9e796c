/*
 * Packs filter, sort and pagination options into one GraphQL input object. The marshaller writes
 * each option only when it is set, and hands every list element and the pagination object to that
 * value's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Regions Query
 */
data class RegionsQuery(
  /**
   * Regions filter
   */
  val filter: Input<List<RegionsFilter>?> = Input.absent(),
  /**
   * Regions sort
   */
  val sort: Input<List<RegionsSort>?> = Input.absent(),
  /**
   * Options for paginate
   */
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (filter.defined) {
      // A defined null list is sent as null. Otherwise each element is written in list order, so
      // the elements keep the caller's order.
      it.writeList("filter", filter.value?.let { filter ->
          InputFieldWriter.ListWriter {
            filter.forEach { filter ->
                it.writeObject(filter.marshaller())
            }
          }
      })
    }
    if (sort.defined) {
      it.writeList("sort", sort.value?.let { sort ->
          InputFieldWriter.ListWriter {
            sort.forEach { sort ->
                it.writeObject(sort.marshaller())
            }
          }
      })
    }
    // Absent pagination leaves the key out entirely, unlike a defined null.
    if (pagination.defined) {
      it.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
