/*
 * Holds per-field sort directions for reservations and writes each defined one as a string taken
 * from its direction's rawValue, skipping absent fields entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Sort
 */
data class ReservationsSort(val id: Input<SortDirection> = Input.absent(), val size: Input<SortDirection> = Input.absent(), val createdBy: Input<SortDirection> = Input.absent(), val creationDate: Input<SortDirection> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A defined null direction writes the key with a null string. All four fields follow this
      // same check-then-write pattern, in constructor order.
      if (id.defined) {
        writer.writeString("id", id.value?.rawValue)
      }
      if (size.defined) {
        writer.writeString("size", size.value?.rawValue)
      }
      if (createdBy.defined) {
        writer.writeString("createdBy", createdBy.value?.rawValue)
      }
      if (creationDate.defined) {
        writer.writeString("creationDate", creationDate.value?.rawValue)
      }
    }
  }
}
