/*
 * Wraps a URI with an optional language tag as a GraphQL input object, using custom scalar
 * adapters for both.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class I18NURIInput(
  val language: Input<String> = Input.absent(),
  val value: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (language.defined) {
      it.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // Unlike language, value is required, so it is written every time the object is marshalled.
    it.writeCustom("value", CustomType.URI, value)
  }
}
