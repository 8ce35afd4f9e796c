/*
 * Carries an optional workspace identifier and an optional nested LabelQuery for querying a
 * template part, and writes each one only when it is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Label query of template part
 */
data class FormTemplateLabelQuery(
        val workspace: Input<URI> = Input.absent(),
        val labelQuery: Input<LabelQuery> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (labelQuery.defined) {
      // The nested object is written through its own marshaller; a defined but null labelQuery
      // passes a null marshaller.
      writer.writeObject("labelQuery", labelQuery.value?.marshaller())
    }
  }
}
