/*
 * Optional start and count paging values for a GraphQL query. Each is written only when its Input
 * is defined, so a default Pagination() marshals to an empty object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class Pagination(
  val start: Input<Int> = Input.absent(),
  val count: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (start.defined) {
        writer.writeInt("start", start.value)
      }
      // The count is checked separately from the start.
      if (count.defined) {
        writer.writeInt("count", count.value)
      }
    }
  }
}
