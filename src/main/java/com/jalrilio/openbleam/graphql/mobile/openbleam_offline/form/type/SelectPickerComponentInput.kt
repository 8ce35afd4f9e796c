/*
 * Writes a select-picker component as a GraphQL input object. Order and name are always written.
 * Label entries and options are passed to their own marshallers in list order. The three Input
 * fields are written only when they are defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SelectPickerComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean> = Input.absent(),
  val readOnly: Input<Boolean> = Input.absent(),
  val options: List<SelectPickerOptionInput>,
  val `value`: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      label.forEach { item ->
        listItemWriter.writeObject(item.marshaller())
      }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // Absent mandatory and readOnly flags are left out of the object rather than written as false.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    // Each option is written by SelectPickerOptionInput's marshaller, which keeps the list order.
    writer.writeList("options") { listItemWriter ->
      options.forEach { item ->
        listItemWriter.writeObject(item.marshaller())
      }
    }
    if (this@SelectPickerComponentInput.`value`.defined) {
      writer.writeString("value", this@SelectPickerComponentInput.`value`.value)
    }
  }
}
