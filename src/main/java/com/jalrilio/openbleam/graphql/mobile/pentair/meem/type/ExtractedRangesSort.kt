package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Field(s) used to sort extracted range(s).
 *  [first] sort using the range lower bound.
 *  [last] sort using the range upper bound.
 *  [size] sort using the range length.
 *  [rank] sort using the range rank.
 */
data class ExtractedRangesSort(
  val first: Input<SortDirection> = Input.absent(),
  val last: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * An explicit null direction is sent as a null string rather than left out. Only absent fields
   * are skipped.
   */
  override fun marshaller(): InputFieldMarshaller =
      InputFieldMarshaller { writer ->
        if (first.defined) {
          // Directions are sent as their rawValue strings.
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
