/*
 * Serializes a required workspace URI and mask as a GraphQL input object, writing both
 * unconditionally and passing the URI through the CustomType.URI scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class WorkspacePrivilege (
  val workspace: URI,
  val mask: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("workspace", CustomType.URI, this@WorkspacePrivilege.workspace)
    writer.writeString("mask", this@WorkspacePrivilege.mask)
  }
}
