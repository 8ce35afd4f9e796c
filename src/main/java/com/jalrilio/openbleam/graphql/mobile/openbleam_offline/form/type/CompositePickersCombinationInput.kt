/*
 * Holds one combination of the composite picker, a value plus its list of strings, and writes both
 * as GraphQL input fields through Apollo's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CompositePickersCombinationInput(
        val value: String,
        val combination: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("value", value)
    // Strings are written one list item each, in list order.
    writer.writeList("combination") { listItemWriter -> combination.forEach { listItemWriter.writeString(it) } }
  }
}
