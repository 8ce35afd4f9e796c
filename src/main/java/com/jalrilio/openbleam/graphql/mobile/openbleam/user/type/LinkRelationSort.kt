/*
 * Sort input giving a direction for rel and for href; marshal writes only the fields whose Input
 * is defined, so either, both or neither can be sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class LinkRelationSort(val rel: Input<SortDirection?> = Input.absent(), val href:
    Input<SortDirection?> = Input.absent()) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (rel.defined) {
        // Directions are sent as their enum rawValue strings.
        writer.writeString("rel", rel.value?.rawValue)
      }
      if (href.defined) {
        writer.writeString("href", href.value?.rawValue)
      }
    }
  }
}
