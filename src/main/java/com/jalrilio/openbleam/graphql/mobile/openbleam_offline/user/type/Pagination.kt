/*
 * Holds optional paging values and writes them as a GraphQL input object with start and count
 * fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(val start: Input<Int> = Input.absent(), val count: Input<Int> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // An absent Input is skipped, so the request carries no field rather than an explicit null.
    if (start.defined) {
      it.writeInt("start", start.value)
    }
    if (count.defined) {
      it.writeInt("count", count.value)
    }
  }
}
