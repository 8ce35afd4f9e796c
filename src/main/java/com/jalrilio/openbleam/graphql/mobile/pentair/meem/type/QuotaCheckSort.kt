/*
 * Holds one quota-check sort option, the direction for the used field, and writes it as a GraphQL
 * input object.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckSort(
  val used: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (used.defined) {
        // The direction is sent as its raw string. An absent Input leaves the key out, and a
        // defined null writes null.
        writer.writeString("used", used.value?.rawValue)
      }
    }
  }
}
