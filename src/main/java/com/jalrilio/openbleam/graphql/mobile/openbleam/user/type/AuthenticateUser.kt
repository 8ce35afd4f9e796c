package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * This input type is used to authenticate users
 */
data class AuthenticateUser (
  /**
   * Email associated with the user
   */
  val email: String,
  /**
   * Password associated with the user
   */
  val password: String
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The email goes through the EMAIL custom scalar adapter, while the password below is written
    // as a plain string.
    writer -> writer.writeCustom("email", CustomType.EMAIL, email)
    writer.writeString("password", password)
  }
}
