/*
 * Serializes sort directions for a link's relation and target into a GraphQL input object, writing
 * only the directions that were defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort(val rel: Input<SortDirection> = Input.absent(), val href: Input<SortDirection> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer  ->
    if (rel.defined) {
      // Directions are sent as their raw enum strings.
      writer.writeString("rel", rel.value?.rawValue)
    }
    if (href.defined) {
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
