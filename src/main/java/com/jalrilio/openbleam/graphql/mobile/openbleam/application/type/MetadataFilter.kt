/*
 * Serializes a metadata key/value filter into a GraphQL input object; key and value are required
 * and always written, while language is written only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataFilter(
  val key: String,
  val language: Input<String?> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    if (language.defined) {
      // Language is written as the LANGUAGE custom scalar.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
