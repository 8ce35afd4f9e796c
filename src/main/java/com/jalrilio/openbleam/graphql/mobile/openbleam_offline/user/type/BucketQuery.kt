/*
 * Builds the input object for a bucket query: optional paging, a list of filters and a list of
 * sort orders. When Apollo serializes the request it calls marshaller(), which writes only the
 * fields whose Input is defined, so unset fields are left out rather than sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<List<BucketFilter>> = Input.absent(),
  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (filter_item in value) {
            // Each filter writes itself through its own marshaller, in list order.
            listItemWriter.writeObject(filter_item.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (sort_item in value) {
            listItemWriter.writeObject(sort_item.marshaller())
          }
        }
      })
    }
  }
}
