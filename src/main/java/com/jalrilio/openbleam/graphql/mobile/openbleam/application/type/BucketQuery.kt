package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Bucket search query parameters
 * Input structure used to describe query parameters for search buckets
 */
data class BucketQuery(
  /**
   * Pagination object
   * Indicates the object used to describe the pagination information of the result
   */
  val page: Input<Pagination> = Input.absent(),
  /**
   * Bucket filters
   * Indicates the list of filters to apply on the resulting buckets
   */
  val filter: Input<List<BucketFilter>> = Input.absent(),
  /**
   * Bucket sort items
   * Indicates the list of sort items to apply on the resulting buckets
   */
  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  /**
   * Absent fields are left out of the written input. A field defined with a null value is still
   * written, so the server gets an explicit null rather than nothing.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      // Items are written one object each, in list order. A defined null list is written as null.
      writer.writeList("filter", filter.value?.let { filter ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filter.forEach { filter ->
            listItemWriter.writeObject(filter.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { sort ->
            listItemWriter.writeObject(sort.marshaller())
          }
        }
      })
    }
  }
}
