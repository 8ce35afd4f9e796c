/*
 * Serialises a checkbox form component, with its localised label, position and name, into a
 * GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CheckboxComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean?> = Input.absent(),
  val readOnly: Input<Boolean?> = Input.absent(),
  val `value`: Input<Boolean?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      for (item in label) {
        listItemWriter.writeObject(item.marshaller())
      }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // The optional flags are written only when defined, so a defined null is sent as null rather
    // than false.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    if (value.defined) {
      writer.writeBoolean("value", value.value)
    }
  }
}
