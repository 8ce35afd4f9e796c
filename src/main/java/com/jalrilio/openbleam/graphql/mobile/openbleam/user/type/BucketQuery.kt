/*
 * Turns a bucket query's optional page, filter and sort values into GraphQL input fields for
 * Apollo. An absent Input is skipped, while a defined one is written, as null when its value is
 * null. Nested items serialize through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<List<BucketFilter>> = Input.absent(),
  val sort: Input<List<BucketSort>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (page.defined) {
        writer.writeObject("page", page.value?.marshaller())
      }
      if (filter.defined) {
        // Each filter is written as an object in the same order as the list. An empty list writes
        // an empty list rather than leaving the field out.
        writer.writeList("filter", filter.value?.let { _filter ->
          InputFieldWriter.ListWriter { listItemWriter ->
            _filter.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { _sort ->
          InputFieldWriter.ListWriter { listItemWriter ->
            _sort.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
    }
  }
}
