/*
 * Builds the GraphQL input object for a bucket query: optional paging, a list of filters and a
 * list of sort orders. Its marshaller writes a field only when that field's Input is defined, and
 * nested objects are written by their own marshallers, so an unset field is left out of the
 * request.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BucketQuery(
  val page: Input<Pagination> = Input.absent(),
  val filter: Input<List<BucketFilter>?> = Input.absent(),
  val sort: Input<List<BucketSort>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Input.absent() is the default, so unset fields are skipped; a value that was set to null
      // is still passed to the writer as null.
      if (page.defined) {
        writer.writeObject("page", page.value?.marshaller())
      }
      if (filter.defined) {
        writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
            }
          }
        })
      }
      if (sort.defined) {
        writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItem ->
              listItemWriter.writeObject(listItem.marshaller())
            }
          }
        })
      }
    }
  }
}
