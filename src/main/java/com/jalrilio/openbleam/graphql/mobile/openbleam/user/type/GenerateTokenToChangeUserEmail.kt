/*
 * Builds the GraphQL input for requesting a token to change a user's email.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class GenerateTokenToChangeUserEmail(
  val password: String,
  val newEmail: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("password", password)
    // The new email is written through the EMAIL custom type, not as a plain string.
    writer.writeCustom("newEmail", CustomType.EMAIL, newEmail)
  }
}
