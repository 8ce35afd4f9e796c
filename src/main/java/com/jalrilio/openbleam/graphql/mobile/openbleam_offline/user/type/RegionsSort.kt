/*
 * Holds an optional sort direction for eight region columns and serializes them as a GraphQL input
 * object, writing only the columns that were set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to absent, so RegionsSort() with no arguments writes an empty object.
 */
data class RegionsSort(
  val id: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val extracted: Input<SortDirection> = Input.absent(),
  val isExhausted: Input<SortDirection> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Each direction is sent as the string form of its enum value.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (id.defined) {
      // A field that is defined but holds null is written as an explicit null, since
      // value?.rawValue yields null, while an absent field is left out.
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
      // A new sort column needs both a constructor field and a matching check here, or it is never
      // sent.
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
