/*
 * Builds a GraphQL sort input in which each field may carry a sort direction, and writes only the
 * fields that the caller set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to absent, so an unset field is left out of the request entirely.
 */
data class BleamSort(
  val ubcode: Input<SortDirection?> = Input.absent(),
  val externalId: Input<SortDirection?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
  val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (ubcode.defined) {
        // The direction enum is sent as its rawValue string.
        writer.writeString("ubcode", ubcode.value?.rawValue)
      }
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value?.rawValue)
      }
      if (createdBy.defined) {
        writer.writeString("createdBy", createdBy.value?.rawValue)
      }
      if (creationDate.defined) {
        writer.writeString("creationDate", creationDate.value?.rawValue)
      }
      if (lastUpdatedBy.defined) {
        writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
      }
      if (lastUpdateDate.defined) {
        writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
      }
    }
  }
}
