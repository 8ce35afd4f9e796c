/*
 * Turns a date picker form component into GraphQL input fields. Label, order, name and type are
 * always written, and label is written as a list of nested localized-string objects. Mandatory,
 * readOnly and value are written only when defined, so an absent one leaves out its key rather
 * than sending null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DatePickerComponentInput(
        val label: List<I18NStringInput>,
        val order: Int,
        val name: String,
        val mandatory: Input<Boolean> = Input.absent(),
        val readOnly: Input<Boolean> = Input.absent(),
        val type: DatePickerType,
        val value: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") {
      label.forEach { item -> it.writeObject(item.marshaller()) }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    // The picker type is sent as its rawValue string, not as the enum constant's name.
    writer.writeString("type", type.rawValue)
    if (value.defined) {
      writer.writeString("value", value.value)
    }
  }
}
