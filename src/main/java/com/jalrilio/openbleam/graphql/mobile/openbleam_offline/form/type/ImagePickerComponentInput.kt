/*
 * Describes an image picker form component as a GraphQL input object for Apollo. The marshaller
 * always writes label, order and name. Each Input-wrapped field is written only when it was
 * explicitly set, so absent fields leave their keys out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ImagePickerComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean> = Input.absent(),
  val readOnly: Input<Boolean> = Input.absent(),
  val maxImages: Input<Int> = Input.absent(),
  val sources: Input<List<ImagePickerSource>> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter -> for (item in label) listItemWriter.writeObject(item.marshaller()) }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // A defined Input may still carry null; its key is then written with that null rather than
    // left out.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    if (maxImages.defined) {
      writer.writeInt("maxImages", maxImages.value)
    }
    if (sources.defined) {
      // A defined but null list is passed as a null list writer; otherwise each source is written
      // as its enum rawValue string.
      writer.writeList("sources", sources.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
        for (item in list) listItemWriter.writeString(item.rawValue)
      } })
    }
  }
}
