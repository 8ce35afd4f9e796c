/*
 * Pairs a single ReservedUbcodesSort choice with optional pagination for a reserved-ubcodes query.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
    val sort: Input<ReservedUbcodesSort> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      // Unlike the ranges query, the sort here is one enum value sent as its raw string, not a
      // list of objects.
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
