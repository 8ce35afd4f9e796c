/*
 * Turns per-field sort directions for reservations into a GraphQL input object. Each field is
 * written as its direction's rawValue string only when its Input is defined, and absent fields are
 * omitted.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // A defined but null direction writes a null string for this key, which is different from
      // leaving the key absent.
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
