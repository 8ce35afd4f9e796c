/*
 * Describes region sorting for GraphQL, with one optional direction per column. The marshaller
 * checks the eight fields in declaration order and writes only those that are defined, so an
 * all-default instance writes no fields at all.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class RegionsSort(
  val id: Input<SortDirection?> = Input.absent(),
  val size: Input<SortDirection?> = Input.absent(),
  val extracted: Input<SortDirection?> = Input.absent(),
  val isExhausted: Input<SortDirection?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
  val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (id.defined) {
      // rawValue turns the direction into its string form. A defined null direction is written as
      // null rather than skipped.
      it.writeString("id", id.value?.rawValue)
    }
    if (size.defined) {
      it.writeString("size", size.value?.rawValue)
    }
    if (extracted.defined) {
      it.writeString("extracted", extracted.value?.rawValue)
    }
    if (isExhausted.defined) {
      it.writeString("isExhausted", isExhausted.value?.rawValue)
    }
    if (createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    // Each check is independent, so one instance may carry directions for several columns at once.
    if (lastUpdateDate.defined) {
      it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
