/*
 * Wraps one required token as a GraphQL input, written through the TOKEN custom scalar rather than
 * as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RefreshToken(
  val token: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("token", CustomType.TOKEN, token)
  }
}
