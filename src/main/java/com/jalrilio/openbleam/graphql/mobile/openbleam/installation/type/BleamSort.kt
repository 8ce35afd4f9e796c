/*
 * Builds a GraphQL input object for sorting, where each of six fields can carry an optional sort
 * direction that is sent as its rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to absent, so BleamSort() with no arguments marshals to an empty object.
 */
data class BleamSort(
  val ubcode: Input<SortDirection> = Input.absent(),
  val externalId: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Fields are written in declaration order. An absent Input is skipped entirely, while a defined
   * Input holding null is written as an explicit null through value?.rawValue.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (ubcode.defined) {
      writer.writeString("ubcode",
          ubcode.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId",
          externalId.value?.rawValue)
    }
    if (createdBy.defined) {
      writer.writeString("createdBy",
          createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate",
          creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy",
          lastUpdatedBy.value?.rawValue)
    }
    // The same defined-check applies here, so leaving lastUpdateDate unset omits the key instead
    // of sending null.
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate",
          lastUpdateDate.value?.rawValue)
    }
  }
}
