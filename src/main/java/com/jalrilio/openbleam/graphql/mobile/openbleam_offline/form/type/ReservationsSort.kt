/*
 * Serializes the sort options for reservations, with one optional direction for each sortable
 * field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservationsSort(
  val id: Input<SortDirection?> = Input.absent(),
  val size: Input<SortDirection?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // Each direction is written as its enum raw string. A defined null writes null, and an
      // absent field is skipped.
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
