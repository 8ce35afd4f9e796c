/*
 * Builds the GraphQL input object for a reserved-ranges query, writing only the fields the caller
 * set. The filter and sort lists have each element marshal itself, and pagination is written as a
 * nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesQuery(
  val filter: Input<List<ReservedRangesFilter>?> = Input.absent(),
  val sort: Input<List<ReservedRangesSort>?> = Input.absent(),
  val pagination: Input<Pagination?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      writer.writeList("filter", filter.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
        it.forEach { listItemWriter.writeObject(it.marshaller()) }
      } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
        it.forEach { listItemWriter.writeObject(it.marshaller()) }
      } })
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
