/*
 * Serializes a localized string as a GraphQL input object; value is always written, language only
 * when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Localized string input; the language is only written when defined.
 */
data class I18NStringInput(
  val language: Input<String> = Input.absent(),
  val value: String
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      // Sent as the LANGUAGE custom scalar rather than a plain string.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
