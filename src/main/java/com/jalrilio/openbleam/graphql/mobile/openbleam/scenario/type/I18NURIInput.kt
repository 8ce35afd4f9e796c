/*
 * Carries one localized URI as a GraphQL input object, pairing a required java.net.URI with an
 * optional language.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NURIInput (
        val language: Input<String> = Input.absent(),
        val value: java.net.URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      // The URI is always written, as the URI custom scalar rather than a plain string.
      writer.writeCustom("value", CustomType.URI, value)
    }
  }
}
