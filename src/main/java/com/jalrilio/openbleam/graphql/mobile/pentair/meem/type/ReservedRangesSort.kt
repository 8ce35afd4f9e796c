/*
 * Builds the sort input for reserved ranges, writing each of five keys as the raw string of its
 * SortDirection and skipping keys the caller left absent.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedRangesSort(
  val first: Input<SortDirection?> = Input.absent(),
  val last: Input<SortDirection?> = Input.absent(),
  val size: Input<SortDirection?> = Input.absent(),
  val extracted: Input<SortDirection?> = Input.absent(),
  val rank: Input<SortDirection?> = Input.absent()
) : InputType {
  /**
   * Keys are written in declaration order, and a defined key with a null direction is sent as an
   * explicit null instead of being omitted.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (first.defined) {
      writer.writeString("first", first.value?.rawValue)
    }
    if (last.defined) {
      writer.writeString("last", last.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (extracted.defined) {
      writer.writeString("extracted", extracted.value?.rawValue)
    }
    if (rank.defined) {
      writer.writeString("rank", rank.value?.rawValue)
    }
  }
}
