/*
 * Serialises a bucket query's paging, filter and sort arguments into a GraphQL input object for
 * Apollo requests. The writer is handed each nested type's own marshaller, both for the page
 * object and for every list element.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination?> = Input.absent(),
  val filter: Input<List<BucketFilter>?> = Input.absent(),
  val sort: Input<List<BucketSort>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (page.defined) {
      writer.writeObject("page", page.value?.marshaller())
    }
    if (filter.defined) {
      // A defined null list passes null to the writer instead of a ListWriter.
      writer.writeList("filter", filter.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
        for (value_ in value) {
          listItemWriter.writeObject(value_.marshaller())
        }
      }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
        for (value_ in value) {
          listItemWriter.writeObject(value_.marshaller())
        }
      }
      })
    }
  }
}
