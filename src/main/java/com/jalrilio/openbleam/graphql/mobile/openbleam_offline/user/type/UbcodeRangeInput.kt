/*
 * Serializes a code range from a required first code plus an optional last code and an optional
 * length. first is always written as UBCODE, while last (UBCODE) and length (LONG) appear only
 * when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UbcodeRangeInput(
  val first: String,
  val last: Input<String> = Input.absent(),
  val length: Input<Long> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("first", CustomType.UBCODE, this.first)
    if (last.defined) {
      writer.writeCustom("last", CustomType.UBCODE, last.value)
    }
    if (length.defined) {
      writer.writeCustom("length", CustomType.LONG, length.value)
    }
  }
}
