/*
 * Pairs a workspace URI with a mask string as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class WorkspacePrivilege(
    val workspace: URI,
    val mask: String
) : InputType {
  /**
   * Both fields are non-null and always written. The workspace goes through the custom URI scalar
   * adapter.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("workspace", CustomType.URI, workspace)
    writer.writeString("mask", mask)
  }
}
