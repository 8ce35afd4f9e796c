/*
 * Input that confirms an email change with a single required token, written through the TOKEN
 * custom scalar adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ChangeUserEmail(
  val token: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeCustom("token", CustomType.TOKEN, this@ChangeUserEmail.token)
  }
}
