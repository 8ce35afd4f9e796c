/*
 * Carries the required workspace name and writes it as a string field when Apollo marshals the
 * input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Data used to create a workspace.
 */
data class CreateWorkspace(
  /**
   * Workspace name.
   */
  val name: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
  }
}
