package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Describe privileges on a workspace.
 */
data class WorkspacePrivilege(
  /**
   * The workspace concerned.
   */
  val workspace: URI,
  /**
   * A mask of all the privileges.
   */
  val mask: String
) : InputType {
  /**
   * Both fields are always written; the workspace URI is serialized through the CustomType.URI
   * scalar mapping.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("workspace", CustomType.URI, workspace)
    it.writeString("mask", mask)
  }
}
