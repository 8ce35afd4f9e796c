/*
 * Describes sort options for reserved ranges as five optional keys. Each key is written as the raw
 * string of its SortDirection, and only when it is defined. Several keys may be set at once, and
 * they are written in declaration order, first through rank.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ReservedRangesSort(
  val first: Input<SortDirection?> = Input.absent(),
  val last: Input<SortDirection?> = Input.absent(),
  val size: Input<SortDirection?> = Input.absent(),
  val extracted: Input<SortDirection?> = Input.absent(),
  val rank: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (first.defined) {
        // A direction that is defined but null is written as null, while an absent one writes no
        // key at all.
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
}
