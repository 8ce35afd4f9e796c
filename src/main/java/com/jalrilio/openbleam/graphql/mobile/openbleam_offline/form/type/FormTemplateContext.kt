/*
 * Holds the context for fetching part of a form template: a required thing identifier and an
 * optional user identifier, both sent as NXRN values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Context to get part of template
 */
data class FormTemplateContext(
        val thingId: URI,
        val userId: Input<URI> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("thingId", CustomType.NXRN, thingId)
    // When userId is absent, its key is left out of the output.
    if (userId.defined) {
      writer.writeCustom("userId", CustomType.NXRN, userId.value)
    }
  }
}
