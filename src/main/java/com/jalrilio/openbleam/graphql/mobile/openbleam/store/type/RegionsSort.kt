/*
 * Describes a GraphQL input that sorts regions by any of eight fields, each holding an optional
 * SortDirection. Every field is wrapped in an Apollo Input that defaults to absent. The marshaller
 * checks each field's defined flag and writes only those that are set, so a caller names just the
 * fields to sort on. Each direction is sent as its rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Sort options for regions
 */
data class RegionsSort(
        /**
         * Id of the item
         */
        val id: Input<SortDirection> = Input.absent(),
        /**
         * Size of the item
         */
        val size: Input<SortDirection> = Input.absent(),
        /**
         * Extracted
         */
        val extracted: Input<SortDirection> = Input.absent(),
        /**
         * Whether or not the item is exhausted
         */
        val isExhausted: Input<SortDirection> = Input.absent(),
        /**
         * Creation subject
         */
        val createdBy: Input<SortDirection> = Input.absent(),
        /**
         * Creation date
         */
        val creationDate: Input<SortDirection> = Input.absent(),
        /**
         * Last update subject
         */
        val lastUpdatedBy: Input<SortDirection> = Input.absent(),
        /**
         * Last update date
         */
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Fields are written in this fixed order. For example, if only size is defined, a single size
   * entry is written and the other seven keys are left out of the request entirely.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (id.defined) {
      // The safe call lets a defined Input holding null write an explicit null instead of
      // throwing. This is different from an absent Input, which writes no key at all.
      writer.writeString("id", id.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (extracted.defined) {
      writer.writeString("extracted", extracted.value?.rawValue)
    }
    if (isExhausted.defined) {
      writer.writeString("isExhausted", isExhausted.value?.rawValue)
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
      // Each key string must match the GraphQL schema field name; the Kotlin property name itself
      // is not used in the request.
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
