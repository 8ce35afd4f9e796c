/*
 * Input for deleting thing shapes in one workspace, optionally narrowed by a ThingShapeFilter
 * whose own marshaller is nested under "filter".
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class DeleteThingShapes(
  val workspaceId: URI,
  val filter: Input<ThingShapeFilter> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
      it.writeCustom("workspaceId", CustomType.NXRN, workspaceId)
      // An absent filter is left out entirely, while a filter explicitly set to null is written as
      // null.
      if (filter.defined) {
        it.writeObject("filter", filter.value?.marshaller())
      }
      }
}
