/*
 * Bundles filters, sort orders and one pagination object into the single GraphQL input that an
 * extractions query takes. Each part is sent only when its Input is defined, and each part
 * serializes itself through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsQuery(
  val filter: Input<List<ExtractionsFilter>> = Input.absent(),
  val sort: Input<List<ExtractionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (pagination.defined) {
      // A pagination defined as null passes a null marshaller, which writes an explicit null.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
