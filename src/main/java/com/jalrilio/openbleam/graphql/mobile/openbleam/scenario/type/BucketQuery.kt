/*
 * Builds the GraphQL input object for a bucket query from three optional parts: paging, filters
 * and sorts. Nested values are written by their own marshallers, so Pagination, BucketFilter and
 * BucketSort choose their own keys.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<List<BucketFilter>> = Input.absent(),
  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        // An absent Input is skipped, so its key is left out of the request. A defined Input that
        // holds null still writes the key with a null value.
        if (page.defined) {
          writer.writeObject("page", page.value?.marshaller())
        }
        if (filter.defined) {
          // List elements are written as objects in list order. A defined but null list is passed
          // on as null, not as an empty list.
          writer.writeList("filter", filter.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { listItemWriter.writeObject(it.marshaller())
                }
              }
            }
          })
        }
        if (sort.defined) {
          writer.writeList("sort", sort.value?.let { list ->
            object : InputFieldWriter.ListWriter {
              override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                list.forEach { listItemWriter.writeObject(it.marshaller())
                }
              }
            }
          })
        }
      }
    }
  }
}
