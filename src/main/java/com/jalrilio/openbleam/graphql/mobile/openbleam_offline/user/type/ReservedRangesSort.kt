/*
 * Holds one sort direction per reserved-range column. Each field the caller set is written as the
 * enum's raw string, and any field left absent is omitted.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedRangesSort(
  val `first`: Input<SortDirection> = Input.absent(),
  val `last`: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val extracted: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Checks run in a fixed order (first, last, size, extracted, rank), so keys reach the writer
    // in that order. Any number of them may be set at once.
    if (first.defined) {
      it.writeString("first", first.value?.rawValue)
    }
    if (last.defined) {
      it.writeString("last", last.value?.rawValue)
    }
    if (size.defined) {
      it.writeString("size", size.value?.rawValue)
    }
    if (extracted.defined) {
      it.writeString("extracted", extracted.value?.rawValue)
    }
    if (rank.defined) {
      it.writeString("rank", rank.value?.rawValue)
    }
  }
}
