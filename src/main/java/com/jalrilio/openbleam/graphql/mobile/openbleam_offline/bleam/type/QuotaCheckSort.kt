/*
 * Describes how quota checks are ordered by their used amount, sending the chosen SortDirection as
 * its raw string value only when the field is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class QuotaCheckSort(
  val used: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (used.defined) {
      // A defined but null direction writes an explicit null for "used".
      writer.writeString("used", used.value?.rawValue)
    }
  }
}
