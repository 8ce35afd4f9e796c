/*
 * Holds a workspace URI and a privilege mask string as a GraphQL input object, and its marshaller
 * writes both fields by name when the input is sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Workspace privilege: a workspace URI together with its privilege mask.
 */
public data class WorkspacePrivilege(
  public val workspace: URI,
  public val mask: String
) : InputType {
  override public fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("workspace", CustomType.URI, workspace)
    writer.writeString("mask", mask)
  }
}
