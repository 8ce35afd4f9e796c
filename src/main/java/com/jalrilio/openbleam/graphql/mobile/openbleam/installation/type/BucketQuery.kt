/*
 * Holds the paging, filter list and sort list for a bucket query and turns them into GraphQL input
 * through Apollo. Each nested object is written by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/** A bucket query. **/
data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),

  val filter: Input<List<BucketFilter>> = Input.absent(),

  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  /**
   * Only fields that were set are written. An absent Input leaves its key out of the request,
   * while a defined Input holding null sends an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      // Each filter becomes one list item, written by its own marshaller in list order. A defined
      // but null list is written as null rather than as an empty array.
      writer.writeList("filter", filter.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
    // Sorts are written the same way as filters, keeping list order.
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }
        }
      })
    }
  }
}
