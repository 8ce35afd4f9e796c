/*
 * Pairs a workspace URI with a mask string as a GraphQL input. Both fields are always written, and
 * the URI goes out as the custom URI scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class WorkspacePrivilege(
    val workspace: URI,
    val mask: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("workspace", CustomType.URI, workspace)
    writer.writeString("mask", mask)
  }
}
