/*
 * Writes sort directions for link relations into GraphQL input, with one optional field each for
 * rel and href.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LinkRelationSort(
  val rel: Input<SortDirection> = Input.absent(),
  val href: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The two checks are independent, so either, both or neither field may appear, and each
      // direction goes out as its rawValue string.
      if (rel.defined) {
        writer.writeString("rel", rel.value?.rawValue)
      }
      if (href.defined) {
        writer.writeString("href", href.value?.rawValue)
      }
    }
  }
}
