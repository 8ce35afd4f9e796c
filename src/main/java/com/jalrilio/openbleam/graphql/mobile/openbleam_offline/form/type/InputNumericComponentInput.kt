/*
 * Describes a numeric input form component as a GraphQL input object for Apollo. The marshaller
 * always writes label, order and name, with each label entry written through its own marshaller.
 * It then adds the two flags and min, max, step and value only for Inputs marked defined, keeping
 * unset keys out of the payload.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class InputNumericComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean> = Input.absent(),
  val readOnly: Input<Boolean> = Input.absent(),
  val min: Input<Double> = Input.absent(),
  val max: Input<Double> = Input.absent(),
  val step: Input<Double> = Input.absent(),
  val value: Input<Double> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter -> for (item in label) listItemWriter.writeObject(item.marshaller()) }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
    // Min, max, step and value are written independently; nothing here checks that min is at most
    // max or that value lies between them.
    if (min.defined) {
      writer.writeDouble("min", min.value)
    }
    if (max.defined) {
      writer.writeDouble("max", max.value)
    }
    if (step.defined) {
      writer.writeDouble("step", step.value)
    }
    if (value.defined) {
      writer.writeDouble("value", value.value)
    }
  }
}
