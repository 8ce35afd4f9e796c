/*
 * Wraps one required email value and always writes it under the email key as the EMAIL custom
 * scalar, so the adapter for that scalar does the conversion.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ChangeEmail(
  val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("email", CustomType.EMAIL, email)
    }
  }
}
