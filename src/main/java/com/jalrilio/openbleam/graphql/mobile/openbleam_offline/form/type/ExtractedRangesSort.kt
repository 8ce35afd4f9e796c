/*
 * Holds the sort order for a ranges query: each of four keys can carry a direction. Each key that
 * is set is written as its direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedRangesSort(
  val first: Input<SortDirection> = Input.absent(),
  val last: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val rank: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Keys are written in declaration order: first, last, size, rank. An absent key is omitted, and
   * a key set to null passes null to writeString.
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
    if (rank.defined) {
      writer.writeString("rank", rank.value?.rawValue)
    }
  }
}
