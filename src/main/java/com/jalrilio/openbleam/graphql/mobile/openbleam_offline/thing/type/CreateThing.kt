/*
 * Serialises the input for creating a thing into GraphQL variables. Each optional field is an
 * Apollo Input: absent fields are left out entirely, while a field made defined with a null value
 * is still sent as null. The workspace URI is the only required field and is written on every
 * call. Nested metadata is written through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class CreateThing (
	val thingShapeId: Input<URI> = Input.absent(), 
	val name: Input<String> = Input.absent(), 
	val ubcode: Input<String> = Input.absent(), 
	val workspace: URI, 
	val nameAttributeKey: Input<String> = Input.absent(), 
	val imageAttributeKey: Input<String> = Input.absent(), 
	val uniqueIdAttributeKey: Input<String> = Input.absent(), 
	val metadata: Input<MetadataSetInput> = Input.absent(), 
	val labels: Input<List<String>> = Input.absent()
) : InputType {
  /**
   * Apollo calls this when serialising operation variables. Fields are written in the order
   * listed, and custom scalars are tagged with their CustomType so the registered adapter converts
   * the value.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (thingShapeId.defined) {
        writer.writeCustom("thingShapeId", CustomType.NXRN, thingShapeId.value)
      }
      if (name.defined) {
        writer.writeString("name", name.value)
      }
      if (ubcode.defined) {
        writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
      }
      // There is no defined check here: workspace is a plain URI, not an Input, so it is always
      // emitted.
      writer.writeCustom("workspace", CustomType.NXRN, workspace)
      if (nameAttributeKey.defined) {
        writer.writeString("nameAttributeKey", nameAttributeKey.value)
      }
      if (imageAttributeKey.defined) {
        writer.writeString("imageAttributeKey", imageAttributeKey.value)
      }
      if (uniqueIdAttributeKey.defined) {
        writer.writeString("uniqueIdAttributeKey", uniqueIdAttributeKey.value)
      }
      if (metadata.defined) {
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      if (labels.defined) {
        // A defined but null list reaches writeList as null. Otherwise each string is written as a
        // LABEL custom scalar, so ["a","b"] yields two list items.
        writer.writeList("labels", labels.value?.let { InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach {
              listItemWriter.writeCustom(CustomType.LABEL, it)
          }
        } })
      }
    }
  }
}
