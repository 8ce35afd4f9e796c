/*
 * Describes a GraphQL sort input with a single direction field, used, which Apollo serializes only
 * when the caller set it.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckSort(val used: Input<SortDirection> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return object : InputFieldMarshaller {
      @Suppress("UNCHECKED_CAST")
      override fun marshal(writer: InputFieldWriter) {
        // Absent inputs leave the key out entirely, while a defined null writes used as an
        // explicit null.
        if (this@QuotaCheckSort.used.defined) {
          writer.writeString("used", this@QuotaCheckSort.used.value?.rawValue)
        }
      }
    }
  }
}
