/*
 * Converts a form component choice into a GraphQL input object with twelve optional slots, one per
 * component kind. The marshaller returns a lambda that Apollo runs with a writer. That lambda
 * checks the slots in declaration order and writes only those marked defined, so absent ones are
 * left out of the object entirely. The code itself does not limit how many slots may be set at
 * once.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every slot defaults to Input.absent(), so a caller passes only the component it means, for
 * example text, and the other eleven are omitted.
 */
data class ComponentInput(
  val divider: Input<DividerComponentInput> = Input.absent(),
  val text: Input<TextComponentInput> = Input.absent(),
  val image: Input<ImageComponentInput> = Input.absent(),
  val inputText: Input<InputTextComponentInput> = Input.absent(),
  val inputNumeric: Input<InputNumericComponentInput> = Input.absent(),
  val checkbox: Input<CheckboxComponentInput> = Input.absent(),
  val selectPicker: Input<SelectPickerComponentInput> = Input.absent(),
  val compositePickers: Input<CompositePickersComponentInput> = Input.absent(),
  val datePicker: Input<DatePickerComponentInput> = Input.absent(),
  val imagePicker: Input<ImagePickerComponentInput> = Input.absent(),
  val barcode: Input<BarcodeComponentInput> = Input.absent(),
  val signature: Input<SignatureComponentInput> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (divider.defined) {
      // A slot that is defined but holds null is not skipped: it passes a null marshaller to
      // writeObject.
      writer.writeObject("divider", divider.value?.marshaller())
    }
    if (text.defined) {
      writer.writeObject("text", text.value?.marshaller())
    }
    if (image.defined) {
      writer.writeObject("image", image.value?.marshaller())
    }
    if (inputText.defined) {
      writer.writeObject("inputText", inputText.value?.marshaller())
    }
    if (inputNumeric.defined) {
      writer.writeObject("inputNumeric", inputNumeric.value?.marshaller())
    }
    if (checkbox.defined) {
      writer.writeObject("checkbox", checkbox.value?.marshaller())
    }
    if (selectPicker.defined) {
      writer.writeObject("selectPicker", selectPicker.value?.marshaller())
    }
    if (compositePickers.defined) {
      writer.writeObject("compositePickers", compositePickers.value?.marshaller())
    }
    if (datePicker.defined) {
      writer.writeObject("datePicker", datePicker.value?.marshaller())
    }
    if (imagePicker.defined) {
      writer.writeObject("imagePicker", imagePicker.value?.marshaller())
    }
    if (barcode.defined) {
      writer.writeObject("barcode", barcode.value?.marshaller())
    }
    if (signature.defined) {
      writer.writeObject("signature", signature.value?.marshaller())
    }
  }
}
