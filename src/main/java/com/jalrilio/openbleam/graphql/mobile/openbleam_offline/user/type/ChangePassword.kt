/*
 * Input for changing a password when the old one is known. Both non-null values are always written
 * as plain string fields, oldPassword first.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ChangePassword(
  val oldPassword: String,
  val password: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeString("oldPassword", this@ChangePassword.oldPassword)
    writer.writeString("password", this@ChangePassword.password)
  }
}
