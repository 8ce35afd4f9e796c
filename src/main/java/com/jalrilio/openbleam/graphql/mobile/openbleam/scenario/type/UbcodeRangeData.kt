/*
 * Holds a required first and last ubcode and always writes both as the custom UBCODE scalar, so
 * that scalar's adapter formats them.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
