/*
 * Describes one sort entry for ranges, with up to four keys that each take a direction. Its
 * marshaller writes every key that was set as the direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
      // A defined key with a null direction is sent as an explicit null. Keys are written in the
      // order first, last, size, rank.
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
