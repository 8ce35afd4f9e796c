/*
 * Turns a barcode form component into GraphQL input fields through Apollo's InputFieldMarshaller.
 * label, order and name are always written. mandatory, readOnly, types and value are written only
 * when their Input is defined, so a field left at Input.absent() is left out of the request rather
 * than sent as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class BarcodeComponentInput(
    val label: List<I18NStringInput>,
    val order: Int,
    val name: String,
    val mandatory: Input<Boolean> = Input.absent(),
    val readOnly: Input<Boolean> = Input.absent(),
    val types: Input<List<BarcodeType>> = Input.absent(),
    val value: Input<String?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") {
      for (it_ in label) {
        // Each label entry is written as a nested object by its own marshaller.
        it.writeObject(it_.marshaller())
      }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    if (types.defined) {
      // A types Input that is defined but holds null writes an explicit null list; otherwise each
      // BarcodeType is written as its rawValue string.
      writer.writeList("types", if (types.value != null) InputFieldWriter.ListWriter {
        for (it_ in types.value!!) {
          it.writeString(it_.rawValue)
        }
      } else null)
    }
    if (value.defined) {
      // A defined Input holding null sends value as an explicit null.
      writer.writeString("value", value.value)
    }
  }
}
