/*
 * Wraps a text value with an optional language tag as a GraphQL input; the value is always
 * written, the language only when its Input was defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NStringInput(
  val language: Input<String> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      // The language goes through the LANGUAGE custom scalar rather than writeString.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
