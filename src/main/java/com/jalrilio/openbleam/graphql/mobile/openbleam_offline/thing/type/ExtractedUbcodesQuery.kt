/*
 * Carries an optional single sort order and pagination for ubcode queries; the sort goes out as
 * its enum raw string and pagination as a nested object, each only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedUbcodesQuery(
  val sort: Input<ExtractedUbcodesSort> = Input.absent(),
  val pagination: Input<Pagination> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (sort.defined) {
      writer.writeString("sort", sort.value?.rawValue)
    }
    if (pagination.defined) {
      writer.writeObject("pagination", pagination.value?.marshaller())
    }
  }
}
