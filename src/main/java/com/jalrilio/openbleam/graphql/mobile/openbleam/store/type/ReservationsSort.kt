/*
 * Describes how reservations are sorted: each chosen column's direction is written as its enum raw
 * string under the column name, and columns left absent are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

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
    if (id.defined) {
      val `$id` = id.value
      // A defined but null direction writes a null string rather than dropping the key, and the
      // same rule holds for the three fields below.
      it.writeString("id", `$id`?.rawValue)
    }
    if (size.defined) {
      val `$size` = size.value
      it.writeString("size", `$size`?.rawValue)
    }
    if (createdBy.defined) {
      val `$createdBy` = createdBy.value
      it.writeString("createdBy", `$createdBy`?.rawValue)
    }
    if (creationDate.defined) {
      val `$creationDate` = creationDate.value
      it.writeString("creationDate", `$creationDate`?.rawValue)
    }
  }
}
