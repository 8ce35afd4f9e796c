/*
 * Carries a signature component's settings and writes them as GraphQL input: each label goes into
 * a list as a nested object through its own marshaller, then order and name, then the two optional
 * flags.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SignatureComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val name: String,
  val mandatory: Input<Boolean> = Input.absent(),
  val readOnly: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      label.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
    writer.writeInt("order", order)
    writer.writeString("name", name)
    // A flag left absent is omitted from the output instead of being sent as null.
    if (mandatory.defined) {
      writer.writeBoolean("mandatory", mandatory.value)
    }
    if (readOnly.defined) {
      writer.writeBoolean("readOnly", readOnly.value)
    }
  }
}
