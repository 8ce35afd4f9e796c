/*
 * Builds the GraphQL input for an extracted-ubcodes query from an optional single sort order and
 * optional pagination.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedUbcodesQuery(
  val sort: Input<ExtractedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      // Unlike the ranges query, sort here is a single enum written as its rawValue string, not a
      // list of nested objects.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
