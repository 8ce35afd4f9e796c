/*
 * Wraps one password as a GraphQL input object whose marshaller writes it as a plain string field
 * named "password".
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CheckSignupPassword(
  val password: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeString("password", password)
  }
}
