/*
 * Builds the sort argument for a GraphQL query on regions, with each of eight sort keys carrying
 * an optional SortDirection. The marshaller writes a key only when its Input was explicitly set,
 * so keys left at Input.absent() are not sent at all.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Types of sorting criteria
 */
data class RegionsSort (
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
   * Returns a lambda rather than writing anything; the writes happen only when Apollo invokes it
   * with a writer while serializing the request.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (id.defined) {
        // The enum goes out as its rawValue string; an explicitly set null direction is written as
        // a null value, not skipped.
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
        writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
      }
    }
  }
}
