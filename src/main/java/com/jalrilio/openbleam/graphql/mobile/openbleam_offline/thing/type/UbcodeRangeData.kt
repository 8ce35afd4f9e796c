/*
 * Serializes a pair of ubcode bounds, both required, with each written through the UBCODE custom
 * scalar type rather than as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
