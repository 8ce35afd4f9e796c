/*
 * Serializes a ubcode range made of a required first bound and an optional last bound and length.
 * First is always written. Last and length are written only when defined, as the UBCODE and LONG
 * custom scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UbcodeRangeInput(
  val first: String,
  val last: Input<String> = Input.absent(),
  val length: Input<Long> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("first", CustomType.UBCODE, first)
    if (last.defined) {
      writer.writeCustom("last", CustomType.UBCODE, last.value)
    }
    if (length.defined) {
      writer.writeCustom("length", CustomType.LONG, length.value)
    }
  }
}
