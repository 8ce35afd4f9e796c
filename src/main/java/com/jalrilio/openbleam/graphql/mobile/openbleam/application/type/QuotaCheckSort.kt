/*
 * Serializes a one-field GraphQL sort input for quota checks.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class QuotaCheckSort(
  val used: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // An absent Input leaves the key out, while a defined null sends an explicit null.
    if (used.defined) {
      it.writeString("used", used.value?.rawValue)
    }
  }
}
