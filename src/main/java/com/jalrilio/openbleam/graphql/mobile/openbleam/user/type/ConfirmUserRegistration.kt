/*
 * Wraps a token string as a GraphQL input object; its marshaller writes it under token as the
 * TOKEN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ConfirmUserRegistration(
    val token: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("token", CustomType.TOKEN, token)
    }
  }
}
