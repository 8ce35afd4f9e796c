/*
 * Mutation input holding a new email address, written through the EMAIL custom scalar so that its
 * registered adapter encodes the value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ChangeEmail(
  val email: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeCustom("email", CustomType.EMAIL, this@ChangeEmail.email)
  }
}
