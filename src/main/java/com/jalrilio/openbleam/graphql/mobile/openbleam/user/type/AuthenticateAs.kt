package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * This input type is used to authenticate as another user.
 */
data class AuthenticateAs (
  /**
   * ID associated with the user
   */
  val id: URI
): InputType {
  /**
   * The URI is written through the adapter registered for the NXRN custom scalar, not as a plain
   * string.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer -> writer.writeCustom("id", CustomType.NXRN, id)
  }
}
