/*
 * Writes the old and the new password as two required plain string fields, in that order; unlike
 * the Input-based types, neither can be skipped or left out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ChangePassword(
  val oldPassword: String,
  val password: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("oldPassword", oldPassword)
      writer.writeString("password", password)
    }
  }
}
