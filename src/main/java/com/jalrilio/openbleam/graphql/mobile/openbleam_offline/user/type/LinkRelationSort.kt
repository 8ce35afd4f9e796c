/*
 * Serializes a sort on link relation and href into GraphQL input, sending only the directions that
 * were given.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort(
  val rel: Input<SortDirection> = Input.absent(),
  val href: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (rel.defined) {
      writer.writeString("rel", rel.value?.rawValue)
    }
    if (href.defined) {
      // Each direction is sent as its enum raw string, and a direction that is set but null is
      // sent as null.
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
