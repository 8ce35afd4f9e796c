/*
 * Writes an input object in which each of four keys may carry a sort direction.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Sort direction
 */
data class ExtractedRangesSort(
  val first: Input<SortDirection> = Input.absent(),
  val last: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (first.defined) {
      // Only defined keys are written, in the order first, last, size, rank, each as the enum's
      // raw string; a defined null is sent as a null string.
      writer.writeString("first", first.value?.rawValue)
    }
    if (last.defined) {
      writer.writeString("last", last.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (rank.defined) {
      writer.writeString("rank", rank.value?.rawValue)
    }
  }
}
