/*
 * Builds a GraphQL input that carries one named component value in typed slots. The marshaller
 * always writes name. It writes each optional slot only when its Input is defined, so absent slots
 * are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ComponentDataInput(
  val name: String,
  val stringValue: Input<String?> = Input.absent(),
  val boolValue: Input<Boolean?> = Input.absent(),
  val floatValue: Input<Double?> = Input.absent(),
  val intValue: Input<Int?> = Input.absent(),
  val stringArrayValue: Input<List<String?>?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("name", name)
    // A defined slot whose value is null is still written, as an explicit null, unlike an absent
    // slot, which is skipped.
    if (stringValue.defined) {
      writer.writeString("stringValue", stringValue.value)
    }
    if (boolValue.defined) {
      writer.writeBoolean("boolValue", boolValue.value)
    }
    if (floatValue.defined) {
      writer.writeDouble("floatValue", floatValue.value)
    }
    if (intValue.defined) {
      writer.writeInt("intValue", intValue.value)
    }
    if (stringArrayValue.defined) {
      // A null list becomes a null ListWriter, so the field is sent as null. Otherwise each item,
      // null or not, is written in order.
      writer.writeList("stringArrayValue", stringArrayValue.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          for (item: String? in value) {
            listItemWriter.writeString(item)
          }
        }
      })
    }
  }
}
