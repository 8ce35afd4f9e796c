/*
 * Carries a required pair of ubcode bounds as GraphQL input, and the marshaller always writes both
 * through the UBCODE custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Ubcode range data.
 */
data class UbcodeRangeData(
  val first: String,
  val last: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("first", CustomType.UBCODE, first)
    writer.writeCustom("last", CustomType.UBCODE, last)
  }
}
