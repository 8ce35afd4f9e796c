/*
 * Turns a reservation sort choice into GraphQL input, sending each of four sortable columns as its
 * direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservationsSort(
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // A column whose Input is undefined is left out, while a defined null direction is written as
    // a null string.
    if (id.defined) {
      it.writeString("id", id.value?.let { it.rawValue })
    }
    if (size.defined) {
      it.writeString("size", size.value?.let { it.rawValue })
    }
    if (createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.let { it.rawValue })
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.let { it.rawValue })
    }
  }
}
