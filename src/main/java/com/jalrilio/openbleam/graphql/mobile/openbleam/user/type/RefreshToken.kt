/*
 * Wraps a refresh token string as a GraphQL input object and always writes it under the token key.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RefreshToken(
  val token: String
) : InputType {
  /**
   * The token is written through the TOKEN custom scalar mapping.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("token", CustomType.TOKEN, token)
  }
}
