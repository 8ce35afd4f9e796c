/*
 * Combines a list of extraction filters, a list of sort entries and optional pagination into one
 * GraphQL input object. Only defined fields are written, and each filter and sort entry is
 * marshalled in turn by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
    if (this.filter.defined) {
      writer.writeList("filter", this.filter.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeObject(it.marshaller()) } }  })
    }
    if (this.sort.defined) {
      writer.writeList("sort", this.sort.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        value.forEach { listItemWriter.writeObject(it.marshaller()) } }  })
    }
    if (this.pagination.defined) {
      // A defined but null pagination is written as null, since the safe call then passes no
      // marshaller.
      writer.writeObject("pagination", this.pagination.value?.marshaller())
    }
  }
}
