/*
 * Writes a workspace and a nested label query as shape-label GraphQL input, emitting a key only
 * when its Input was set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class ThingShapeLabelQuery(
  val workspace: Input<URI> = Input.absent(),
  val labelQuery: Input<LabelQuery> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (workspace.defined) {
      // The URI is serialized by the scalar adapter registered for CustomType.NXRN.
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (labelQuery.defined) {
      writer.writeObject("labelQuery", labelQuery.value?.marshaller())
    }
  }
}
