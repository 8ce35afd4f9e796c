/*
 * Carries a required list of user URIs and has no Input wrapper, so the users field is always
 * written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ResetPasswords(
	val users: List<URI>
) : InputType {
  /**
   * Each URI is written through the custom scalar adapter for CustomType.NXRN, and an empty list
   * still sends the field.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("users") { listItemWriter ->
      users.forEach { it -> listItemWriter.writeCustom(CustomType.NXRN, it) }
    }
  }
}
