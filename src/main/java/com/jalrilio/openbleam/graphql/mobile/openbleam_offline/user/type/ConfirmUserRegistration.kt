/*
 * Wraps one token string as a GraphQL input object, written under "token" through the TOKEN custom
 * scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ConfirmUserRegistration(
  val token: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeCustom("token", CustomType.TOKEN, token)
  }
}
