/*
 * Pairs a required URI with an optional language tag as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class I18NURIInput(
  val language: Input<String> = Input.absent(),
  val value: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The URI is serialised by the adapter registered for CustomType.URI and is written on every
    // marshal, even when language is absent.
    writer.writeCustom("value", CustomType.URI, value)
  }
}
