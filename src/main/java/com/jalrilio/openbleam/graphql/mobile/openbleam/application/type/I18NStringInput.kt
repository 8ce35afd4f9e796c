/*
 * Builds a localized-string GraphQL input: the text is always written, and the language tag is
 * written only when given, through the LANGUAGE custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NStringInput(
  val language: Input<String> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (language.defined) {
      it.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    it.writeString("value", value)
  }
}
