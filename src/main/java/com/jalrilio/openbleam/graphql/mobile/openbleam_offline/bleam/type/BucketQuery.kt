/*
 * Serialises a bucket lookup's paging, filter and sort arguments into a GraphQL input object,
 * passing each nested value to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<List<BucketFilter>> = Input.absent(),
  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      // Only defined inputs are written: an absent Input skips the key, while a defined Input
      // holding null sends an explicit null.
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      // Filters are written as nested objects in list order; a null list gives a null "filter"
      // field, not an empty list.
      writer.writeList("filter", filter.value?.let { filterItems -> InputFieldWriter.ListWriter { listItemWriter ->
        filterItems?.forEach { filterItemsItem -> listItemWriter.writeObject(filterItemsItem.marshaller()) }
      } }   )
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sortItems -> InputFieldWriter.ListWriter { listItemWriter ->
        sortItems?.forEach { sortItemsItem -> listItemWriter.writeObject(sortItemsItem.marshaller()) }
      } }   )
    }
  }
}
