/*
 * Serializes a localized URI as a GraphQL input object, like I18NStringInput but with a
 * java.net.URI value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Localized URI input; the language is only written when defined.
 */
data class I18NURIInput(
  val language: Input<String> = Input.absent(),
  val value: URI
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The URI object is handed to the URI custom scalar, whose adapter sets its wire form.
    writer.writeCustom("value", CustomType.URI, value)
  }
}
