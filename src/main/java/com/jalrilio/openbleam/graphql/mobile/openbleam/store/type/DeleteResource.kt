/*
 * Builds the input object for deleting one resource by its NXRN id, with an optional permanently
 * flag.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteResource(
  /**
   * "id" is required
   */
  val id: java.net.URI,
  val permanently: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // An absent permanently leaves the key out, while Input.optional(null) writes an explicit null
    // boolean.
    if (permanently.defined) {
      writer.writeBoolean("permanently", permanently.value)
    }
  }
}
