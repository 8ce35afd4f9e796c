/*
 * Builds the input for copying a resource. The id and target name are always written, and
 * overwrite only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class CopyResource(
  val id: URI,
  val targetName: String,
  val overwrite: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("targetName", targetName)
    if (overwrite.defined) {
      // The value is a nullable Boolean here, so a defined null sends null rather than false.
      writer.writeBoolean("overwrite", overwrite.value)
    }
  }
}
