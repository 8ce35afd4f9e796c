/*
 * Writes one picker choice as an input object: its value string, which is always sent, and its
 * localized labels, each written in list order by the label type's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SelectPickerOptionInput(
  val value: String,
  val label: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("value", value)
    writer.writeList("label") { listItemWriter ->
      label.forEach { item ->
        listItemWriter.writeObject(item.marshaller())
      }
    }
  }
}
