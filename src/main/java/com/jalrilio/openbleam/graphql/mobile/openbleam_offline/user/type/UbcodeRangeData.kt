/*
 * Serializes a closed range of codes as an input object: both first and last are required and
 * always written, each as the UBCODE custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UbcodeRangeData(
  val first: String,
  val last: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("first", CustomType.UBCODE, this.first)
    writer.writeCustom("last", CustomType.UBCODE, this.last)
  }
}
