/*
 * Describes one sort entry for reserved ranges, with an optional direction for each column. The
 * marshaller writes each defined column as its direction's raw string, in the fixed order first,
 * last, size, extracted, rank.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedRangesSort(
    val first: Input<SortDirection> = Input.absent(),
    val last: Input<SortDirection> = Input.absent(),
    val size: Input<SortDirection> = Input.absent(),
    val extracted: Input<SortDirection> = Input.absent(),
    val rank: Input<SortDirection> = Input.absent()
) : InputType {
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
