/*
 * Builds the input for a reserved-ranges request. Each optional part goes to Apollo's
 * InputFieldWriter only when its Input is defined, so absent parts are left out. The filter and
 * sort lists hold items that marshal themselves.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
  val filter: Input<List<ReservedRangesFilter>?> = Input.absent(),
  val sort: Input<List<ReservedRangesSort>?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (filter.defined) {
        // Each filter becomes one nested object, in list order. A list that is defined but null
        // reaches the writer as null, not as an empty list.
        writer.writeList("filter", filter.value?.let { filterValue -> InputFieldWriter.ListWriter { listItemWriter ->  filterValue.forEach { filterValueItem -> listItemWriter.writeObject(filterValueItem.marshaller()) } } })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { sortValue -> InputFieldWriter.ListWriter { listItemWriter ->  sortValue.forEach { sortValueItem -> listItemWriter.writeObject(sortValueItem.marshaller()) } } })
      }
      if (pagination.defined) {
        // Pagination writes itself as one nested object.
        writer.writeObject("pagination", pagination.value?.marshaller())
      }
    }
  }
}
