/*
 * Wraps one email string as a GraphQL input object, writing it under "email" with the EMAIL custom
 * scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CheckSignupEmail(
  val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("email", CustomType.EMAIL, email)
  }
}
