/*
 * Builds a bucket query input with optional paging, a filter list and a sort list, and writes it
 * through Apollo's input marshaller. Each key is written only when its Input was set, and every
 * nested BucketFilter or BucketSort item writes itself through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
      // An absent Input leaves the key out entirely, while a defined Input holding null passes
      // null instead of a list writer.
      writer.writeList("filter", filter.value?.let { filter ->
        InputFieldWriter.ListWriter { listItemWriter ->
          filter.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { sort ->
        InputFieldWriter.ListWriter { listItemWriter ->
          sort.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
  }
}
