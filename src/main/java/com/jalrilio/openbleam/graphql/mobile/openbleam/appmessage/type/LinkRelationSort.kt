/*
 * Serializes sort directions for link relations, writing rel and href as enum raw values only when
 * each is defined and leaving the key out otherwise.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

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
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
