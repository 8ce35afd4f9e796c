/*
 * Builds the reserved-ubcodes query input. Unlike the ranges query, sort is a single enum sent as
 * its raw string rather than a list of objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
    val sort: Input<ReservedUbcodesSort> = Input.absent(),
    val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    // An absent pagination is omitted, and a defined one is nested through its own marshaller.
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
