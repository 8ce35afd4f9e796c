/*
 * Builds a GraphQL input that pairs a java.net.URI value with an optional language tag written
 * through the LANGUAGE custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class I18NURIInput(
  val language: Input<String> = Input.absent(),
  val `value`: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The URI object is handed to the URI custom type unconverted.
    writer.writeCustom("value", CustomType.URI, value)
  }
}
