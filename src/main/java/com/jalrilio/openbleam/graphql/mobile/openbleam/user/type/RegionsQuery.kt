/*
 * Bundles optional filter, sort and pagination inputs for a regions query into one GraphQL input
 * object. Each list element and the pagination object supplies its own marshaller, so writing
 * recurses into them.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegionsQuery(
  val filter: Input<List<RegionsFilter>> = Input.absent(),
  val sort: Input<List<RegionsSort>> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (filter.defined) {
      // A defined null list passes null to writeList. Otherwise each filter is written as a nested
      // object, in list order.
      writer.writeList("filter", filter.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        } })
    }
    if (sort.defined) {
      writer.writeList("sort", sort.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { it.let { listItemWriter.writeObject(it.marshaller()) } }
        } })
    }
    // Fields left absent are omitted, so a RegionsQuery with all defaults marshals to an empty
    // object.
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
