/*
 * Gives optional sort directions for a link relation's rel and href as GraphQL input; each is
 * written as the enum's raw string, and only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort(
  val rel: Input<SortDirection> =  Input.absent(),
  val href: Input<SortDirection> =  Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (rel.defined) {
      writer.writeString("rel", rel.value?.rawValue)
    }
    if (href.defined) {
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
