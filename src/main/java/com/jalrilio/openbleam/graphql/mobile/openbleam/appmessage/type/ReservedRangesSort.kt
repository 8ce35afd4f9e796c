/*
 * Serializes a sort specification with five optional keys, each taking a SortDirection, into a
 * GraphQL input object. Keys are written in declaration order, and only when defined, so any
 * number of them may be sent together.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
      val value = first.value
      // The direction is sent as its rawValue string, the name GraphQL uses for an enum; a defined
      // null writes an explicit null for the key.
      writer.writeString("first", value?.rawValue)
    }
    if (last.defined) {
      val value = last.value
      writer.writeString("last", value?.rawValue)
    }
    if (size.defined) {
      val value = size.value
      writer.writeString("size", value?.rawValue)
    }
    if (extracted.defined) {
      val value = extracted.value
      writer.writeString("extracted", value?.rawValue)
    }
    if (rank.defined) {
      val value = rank.value
      writer.writeString("rank", value?.rawValue)
    }
  }
}
