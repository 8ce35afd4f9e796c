/*
 * Describes one text input component of a form as a GraphQL input object, and serializes it
 * through an Apollo marshaller that writes label, order, name and type on every call.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class InputTextComponentInput        (
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean> = Input.absent(),
  val readOnly: Input<Boolean> = Input.absent(),
  val type: InputTextType,
  val value: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    writer.writeList("label") { listItemWriter ->
      this@InputTextComponentInput.label.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // Optional fields are written only when defined, so an absent Input leaves its key out, while
    // a defined null is sent as an explicit null.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", value = mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", value = readOnly.value)
    }
    // The enum goes out as its raw string value.
    writer.writeString("type", type.rawValue)
    if (value.defined) {
      writer.writeString("value", value.value)
    }
  }
}
