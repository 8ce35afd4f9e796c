/*
 * Builds the GraphQL input object for a bucket query from an optional page, filter list and sort
 * list. The marshaller writes only fields whose Input is defined, so absent ones are left out of
 * the request entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
      // Each list element is written through its own marshaller. A defined Input holding null
      // passes null to writeList instead of a ListWriter.
      writer.writeList("filter", filter.value?.let { list ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            list.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            list.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        }
      })
    }
  }
}
