/*
 * Holds optional start and count values for a GraphQL input object, and its marshaller writes only
 * the values that were supplied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(
    val start: Input<Int> = Input.absent(),
    val count: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // If both are absent, the marshaller writes no fields at all.
    if (start.defined) {
      it.writeInt("start", start.value)
    }
    if (count.defined) {
      it.writeInt("count", count.value)
    }
  }
}
