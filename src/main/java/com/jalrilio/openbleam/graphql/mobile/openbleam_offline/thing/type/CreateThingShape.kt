/*
 * Serialises the input for creating a thing shape, using the same scheme as the thing input.
 * Optional fields are skipped unless defined, and workspace is always written. Metadata is written
 * as a nested object, and labels as a list of LABEL scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateThingShape (
	val externalId: Input<String> = Input.absent(), 
	val workspace: URI, 
	val nameAttributeKey: Input<String> = Input.absent(), 
	val name: Input<String> = Input.absent(), 
	val imageAttributeKey: Input<String> = Input.absent(), 
	val metadata: Input<MetadataSetInput> = Input.absent(), 
	val labels: Input<List<String>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value)
      }
      // This field is required, so the smallest valid input built with all defaults carries only
      // the workspace.
      writer.writeCustom("workspace", CustomType.NXRN, workspace)
      if (nameAttributeKey.defined) {
        writer.writeString("nameAttributeKey", nameAttributeKey.value)
      }
      if (name.defined) {
        writer.writeString("name", name.value)
      }
      if (imageAttributeKey.defined) {
        writer.writeString("imageAttributeKey", imageAttributeKey.value)
      }
      if (metadata.defined) {
        // The nested marshaller is created only when a value exists, so a defined null writes the
        // metadata key with a null object.
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      if (labels.defined) {
        // Each label goes through the item writer one by one, and an empty list writes an empty
        // array.
        writer.writeList("labels", labels.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach {
              listItemWriter.writeCustom(CustomType.LABEL, it)
          }
        } })
      }
    }
  }
}
