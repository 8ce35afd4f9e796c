/*
 * Serializes a bulk move of bleams between workspaces as GraphQL input, with both workspace ids
 * written as NXRN scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class MoveBleamsToWorkspace(
  val fromWorkspaceId: URI,
  val filter: Input<BleamFilter> = Input.absent(),
  val toWorkspaceId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("fromWorkspaceId", CustomType.NXRN, fromWorkspaceId)
    // An absent filter is omitted; a defined filter is nested through its own marshaller, and a
    // defined null becomes null.
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    writer.writeCustom("toWorkspaceId", CustomType.NXRN, toWorkspaceId)
  }
}
