/*
 * Input that sets a new password using a token in place of the old one. Both required fields are
 * always written, the token as the TOKEN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ChangeForgottenPassword(
  val token: String,
  val password: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeCustom("token", CustomType.TOKEN, this@ChangeForgottenPassword.token)
    writer.writeString("password", this@ChangeForgottenPassword.password)
  }
}
