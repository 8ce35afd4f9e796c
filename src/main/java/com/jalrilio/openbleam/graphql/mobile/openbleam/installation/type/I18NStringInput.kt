/*
 * Carries a text value with an optional language tag as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NStringInput(
  val language: Input<String> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (language.defined) {
      // The language is written through the LANGUAGE custom scalar adapter, while value below is
      // always written.
      it.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    it.writeString("value", value)
  }
}
