/*
 * Pairs a single enum sort choice with optional pagination for reserved-ubcodes queries, whereas
 * the range query takes lists of sort objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
	val sort: Input<ReservedUbcodesSort> = Input.absent(),
	val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      // The enum is sent as its raw string, or null when defined without a value.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
