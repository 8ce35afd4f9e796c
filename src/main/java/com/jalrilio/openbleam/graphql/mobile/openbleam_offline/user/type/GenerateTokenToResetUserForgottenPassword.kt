/*
 * Wraps the one required email address for a request to issue a forgotten-password reset token.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class GenerateTokenToResetUserForgottenPassword(
    val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The email is written as the EMAIL custom scalar instead of a plain string, so the adapter
      // for that type handles its encoding.
      writer.writeCustom("email", CustomType.EMAIL, email)
    }
  }
}
