package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Input object used to sort extractedRanges
 */
data class ExtractedRangesSort(
  /**
   * Sort extractedRanges by first value
   */
  val first: Input<SortDirection> = Input.absent(),
  /**
   * Sort extractedRanges by last value
   */
  val last: Input<SortDirection> = Input.absent(),
  /**
   * Sort extractedRanges by size value
   */
  val size: Input<SortDirection> = Input.absent(),
  /**
   * Sort extractedRanges by rank value
   */
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (first.defined) {
        // Each direction is sent as its enum rawValue. Only defined fields are written, so one
        // sort object may carry several keys at once.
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
}
