/*
 * Input for a ubcode range with two required bounds. Both bounds are always written through the
 * UBCODE custom adapter, not as plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UbcodeRangeData(
  val first: String,
  val last: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("first", CustomType.UBCODE, first)
    writer.writeCustom("last", CustomType.UBCODE, last)
  }
}
