/*
 * Builds the one-field GraphQL input for requesting a forgotten-password reset token, writing the
 * email through the EMAIL custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GenerateTokenToResetUserForgottenPassword(
  val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("email", CustomType.EMAIL, email)
  }
}
