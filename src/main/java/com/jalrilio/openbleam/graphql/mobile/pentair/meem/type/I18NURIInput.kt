/*
 * Serializes a GraphQL input that pairs a required URI with an optional language tag.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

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
    // The URI is written as the URI custom scalar, so its encoding depends on the adapter
    // registered for that type.
    writer.writeCustom("value", CustomType.URI, value)
  }
}
