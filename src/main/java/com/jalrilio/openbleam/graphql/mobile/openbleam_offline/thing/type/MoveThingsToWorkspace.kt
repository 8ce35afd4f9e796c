/*
 * An input object for moving things from one workspace to another. It holds source and target
 * workspace URIs, both written with the NXRN adapter, plus an optional ThingFilter object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class MoveThingsToWorkspace(
  val fromWorkspaceId: URI,
  val filter: Input<ThingFilter> = Input.absent(),
  val toWorkspaceId: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("fromWorkspaceId", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.NXRN, fromWorkspaceId)
      // When the filter is absent, the "filter" key is not written at all. When it is defined, it
      // is nested through ThingFilter's own marshaller, and a defined null value passes null to
      // writeObject.
      if (filter.defined) {
        writer.writeObject("filter", filter.value?.marshaller())
      }
      writer.writeCustom("toWorkspaceId", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.NXRN, toWorkspaceId)
    }
  }
}
