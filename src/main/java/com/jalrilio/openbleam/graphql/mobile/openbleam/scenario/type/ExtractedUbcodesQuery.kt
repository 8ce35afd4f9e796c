/*
 * Builds the GraphQL input for a ubcodes query, writing only the sort and pagination fields that
 * were set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedUbcodesQuery(
    val sort: Input<ExtractedUbcodesSort> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      // Unlike the ranges query, sort here is a single enum sent as its raw string, not a list of
      // objects.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
