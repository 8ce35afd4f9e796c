/*
 * Serializes rel and href sort directions into a GraphQL input object, writing each only when its
 * Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort(
  val rel: Input<SortDirection?> = Input.absent(),
  val href: Input<SortDirection?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (rel.defined) {
      // Writes the enum's rawValue, or null when rel is defined as null.
      writer.writeString("rel", rel.value?.rawValue)
    }
    if (href.defined) {
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
