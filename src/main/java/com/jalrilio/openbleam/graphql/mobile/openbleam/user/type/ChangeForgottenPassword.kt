/*
 * Both fields are required and always written, the token as the TOKEN custom scalar and the
 * password as a plain string, in that order, with no absent case.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ChangeForgottenPassword(
  val token: String,
  val password: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("token", CustomType.TOKEN, token)
      writer.writeString("password", password)
    }
  }
}
