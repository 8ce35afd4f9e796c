/*
 * Carries one localized string as a GraphQL input object: the text itself plus an optional
 * language tag.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NStringInput (
        val language: Input<String> = Input.absent(),
        val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (language.defined) {
        // The language is written as the LANGUAGE custom scalar and only when defined.
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      writer.writeString("value", value)
    }
  }
}
