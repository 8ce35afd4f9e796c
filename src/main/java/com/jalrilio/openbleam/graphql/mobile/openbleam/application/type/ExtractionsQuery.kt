/*
 * Combines a list of extraction filters, a list of sort orders and a pagination object into one
 * GraphQL input object, and marshals only the parts whose Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
      // Each filter is written through its own marshaller, so any AND/OR nesting inside an
      // ExtractionsFilter is serialized recursively within this array.
      writer.writeList("filter", filter.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
          }
        })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
          }
        })
    }
    if (pagination.defined) {
      // A defined pagination whose value is null passes a null marshaller, so the key is written
      // with null rather than left out.
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
