/*
 * Builds a GraphQL input object with optional workspace and labelQuery fields, writing only those
 * whose Input was set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UserLabelQuery(
  val workspace: Input<URI> = Input.absent(),
  val labelQuery: Input<LabelQuery> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Absent fields are left out entirely, while a defined Input holding null still writes the
    // field.
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (labelQuery.defined) {
      // The nested LabelQuery writes through its own marshaller; the safe call passes null when
      // the value is null.
      it.writeObject("labelQuery", labelQuery.value?.marshaller())
    }
 }
}
