/*
 * Converts one composite picker into a GraphQL input object with a localized label list and an
 * option list, both required.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CompositePickerInput(
  val label: List<I18NStringInput>,
  val options: List<SelectPickerOptionInput>
) : InputType {
  /**
   * Both lists are always written, each in its own order, and an empty list still produces an
   * empty array.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      label.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
    writer.writeList("options") { listItemWriter ->
      options.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
  }
}
