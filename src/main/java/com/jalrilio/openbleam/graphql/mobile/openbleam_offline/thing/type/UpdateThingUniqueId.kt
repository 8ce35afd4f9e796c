/*
 * Marshals the input for a unique-id update: id is always written as the NXRN custom scalar, and
 * the two optional fields are written only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateThingUniqueId(
  val id: URI,
  val uniqueIdAttributeKey: Input<String> = Input.absent(),
  val value: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // A defined Input is written even if its value is null, while an absent one leaves the field
    // out.
    if (uniqueIdAttributeKey.defined) {
      writer.writeString("uniqueIdAttributeKey", uniqueIdAttributeKey.value)
    }
    if (value.defined) {
      writer.writeString("value", value.value)
    }
  }
}
