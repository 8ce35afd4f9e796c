/*
 * Serializes optional paging bounds as a GraphQL input object; a field is written only when its
 * Input was set, so absent ones are left out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(
  val start: Input<Int?> = Input.absent(),
  val count: Input<Int?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (this@Pagination.start.defined) {
      writer.writeInt("start", this@Pagination.start.value)
    }
    if (this@Pagination.count.defined) {
      writer.writeInt("count", this@Pagination.count.value)
    }
  }
}
