/*
 * Describes a form component built from pickers and combinations and writes it as GraphQL input.
 * Required fields are always written. The optional fields mandatory, readOnly and value are
 * written only when defined, so the Input.absent() default leaves them out of the request
 * entirely. Nested labels, combinations and pickers are written through each element's own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CompositePickersComponentInput(
        val label: List<I18NStringInput>,
        val order: Int,
        val name: String,
        val mandatory: Input<Boolean> = Input.absent(),
        val readOnly: Input<Boolean> = Input.absent(),
        val combinations: List<CompositePickersCombinationInput>,
        val pickers: List<CompositePickerInput>,
        val value: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter -> label.forEach { listItemWriter.writeObject(it.marshaller()) } }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // An omitted mandatory flag sends no field at all, unlike an explicit false.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    writer.writeList("combinations") { listItemWriter -> combinations.forEach { listItemWriter.writeObject(it.marshaller()) } }
    writer.writeList("pickers") { listItemWriter -> pickers.forEach { listItemWriter.writeObject(it.marshaller()) } }
    if (value.defined) {
      writer.writeString("value", value.value)
    }
  }
}
