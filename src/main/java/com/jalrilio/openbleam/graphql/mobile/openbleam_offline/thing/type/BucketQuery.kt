/*
 * Builds the GraphQL input object for a bucket query from optional pagination, a list of filters
 * and a list of sort entries. Its marshaller writes only fields whose Input is defined, so absent
 * fields are left out of the request. Each nested filter or sort element supplies its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      // A defined but null list is passed as null and written as an explicit null. A non-null list
      // writes each element as one object item, in list order, and an empty list becomes an empty
      // array.
      writer.writeList("filter", filter.value?.let { filter ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filter.forEach { it ->
            listItemWriter.writeObject(it.marshaller())
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { it ->
            listItemWriter.writeObject(it.marshaller())
          }
        }
      })
    }
  }
}
