/*
 * Picks sort directions for reservations by id, size, creator and creation date, written as a
 * GraphQL input object. Only fields whose Input is defined are written, each as its direction's
 * rawValue string, so a ReservationsSort with every field absent writes no keys.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Sorting fields for reservations
 */
data class ReservationsSort(
  /**
   * Sort by id
   */
  val id: Input<com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.SortDirection> =
      Input.absent(),
  /**
   * Sort by size
   */
  val size: Input<com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.SortDirection> =
      Input.absent(),
  /**
   * Sort by creator
   */
  val createdBy: Input<com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.SortDirection> =
      Input.absent(),
  /**
   * Sort by creation date
   */
  val creationDate: Input<com.jalrilio.openbleam.graphql.mobile.openbleam.user.type.SortDirection>
      = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // A direction defined as null still writes its key, with a null string value.
      writer.writeString("id", id.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (createdBy.defined) {
      writer.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      // Keys are always written in this fixed order, whatever order the caller set them in.
      writer.writeString("creationDate", creationDate.value?.rawValue)
    }
  }
}
