/*
 * Wraps the required workspace name, written as the only string field whenever Apollo marshals
 * this input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateWorkspace(
    val name: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
  }
}
