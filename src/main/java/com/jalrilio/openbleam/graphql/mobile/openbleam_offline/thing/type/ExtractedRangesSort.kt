/*
 * Describes up to four sort keys for ranges, each an optional direction written as its enum raw
 * string; unset keys are left out of the payload.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedRangesSort(
  val first: Input<SortDirection> = Input.absent(),
  val last: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (first.defined) {
      // A direction set to null passes null to writeString rather than being skipped, which is how
      // it differs from an absent one.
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
