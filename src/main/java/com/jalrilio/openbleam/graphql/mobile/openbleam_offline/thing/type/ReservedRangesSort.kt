/*
 * Describes one sort entry for reserved ranges as five optional direction fields. Each field is
 * sent as the raw string of its SortDirection.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (first.defined) {
      val `$first` = first.value
      // A null direction gives a null string through the safe call, so the key is still written.
      writer.writeString("first", `$first`?.rawValue)
    }
    if (last.defined) {
      val `$last` = last.value
      writer.writeString("last", `$last`?.rawValue)
    }
    if (size.defined) {
      val `$size` = size.value
      writer.writeString("size", `$size`?.rawValue)
    }
    if (extracted.defined) {
      val `$extracted` = extracted.value
      writer.writeString("extracted", `$extracted`?.rawValue)
    }
    if (rank.defined) {
      val `$rank` = rank.value
      writer.writeString("rank", `$rank`?.rawValue)
    }
  }
}
