/*
 * Pairs a URI with an optional language tag as a GraphQL input; unlike the string variant, the
 * value itself is also written through a custom scalar, URI.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class I18NURIInput(
  val language: Input<String> = Input.absent(),
  val value: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeCustom("value", CustomType.URI, value)
  }
}
