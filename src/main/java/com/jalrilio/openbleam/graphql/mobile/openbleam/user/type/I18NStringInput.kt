/*
 * Builds a GraphQL input that pairs a text value with an optional language.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class I18NStringInput(
  val language: Input<String> = Input.absent(),
  val `value`: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      // Language goes through the LANGUAGE custom type only when set, but value is required and
      // written on every marshal.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
