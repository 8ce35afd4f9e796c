/*
 * Holds the sort order for reservations as four optional SortDirection fields: id, size, createdBy
 * and creationDate. The marshaller writes each defined field as a string taken from the enum's
 * rawValue. Absent fields are skipped, so only the keys the caller set appear, in declaration
 * order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservationsSort(
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (id.defined) {
        // A defined null direction passes null to writeString instead of omitting the key.
        writer.writeString("id", (id.value as SortDirection?)?.rawValue)
      }

      if (size.defined) {
        writer.writeString("size", (size.value as SortDirection?)?.rawValue)
      }

      if (createdBy.defined) {
        writer.writeString("createdBy", (createdBy.value as SortDirection?)?.rawValue)
      }

      if (creationDate.defined) {
        writer.writeString("creationDate", (creationDate.value as SortDirection?)?.rawValue)
      }

    }
  }
}
