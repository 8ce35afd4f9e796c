/*
 * Takes a single sort choice rather than a list, so sort is written as a plain string and
 * pagination as a nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedUbcodesQuery(
  val sort: Input<ReservedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (sort.defined) {
      // A defined but null sort writes the key with null.
      it.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      it.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
