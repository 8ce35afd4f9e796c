/*
 * Builds a sort input for ranges with four optional keys, each carrying a SortDirection that is
 * sent as its rawValue string. Only keys whose Input is defined are written, so the object is
 * empty when none are set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedRangesSort(
  val first: Input<SortDirection> = Input.absent(),
  val last: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (first.defined) {
      // A defined null direction writes null for this key.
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
