/*
 * Sorts link relations, with rel and href each carrying its own direction.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class LinkRelationSort        (
  val rel: Input<SortDirection> = Input.absent(),
  val href: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (rel.defined) {
      // Directions go out as raw enum strings, so with rel set and href absent only rel is sent.
      writer.writeString("rel", rel.value?.rawValue)
    }
    if (href.defined) {
      writer.writeString("href", href.value?.rawValue)
    }
  }
}
