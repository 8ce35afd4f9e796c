/*
 * Input object carrying one required token, which marshal always writes.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class Mandate(val mandatedUserToken: String) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Goes through the JWT custom scalar, whose registered adapter decides how the string is
      // serialized.
      writer.writeCustom("mandatedUserToken", CustomType.JWT, mandatedUserToken)
    }
  }
}
