/*
 * Carries the account password and the new address for a request to issue an email-change token;
 * both fields are required and always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class GenerateTokenToChangeUserEmail(
    val password: String,
    val newEmail: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("password", password)
      // The address goes through the EMAIL custom type rather than writeString, so the adapter for
      // that type decides how it is encoded.
      writer.writeCustom("newEmail", CustomType.EMAIL, newEmail)
    }
  }
}
