/*
 * Carries one email address as a GraphQL input object; its marshaller writes it under email using
 * the EMAIL custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CheckSignupEmail(
    val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("email", CustomType.EMAIL, email)
    }
  }
}
