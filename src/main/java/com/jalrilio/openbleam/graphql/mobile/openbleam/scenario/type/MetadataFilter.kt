/*
 * Serializes a metadata key and value filter into a GraphQL input, where key and value are always
 * written and language only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataFilter(
        val key: String,
        val language: Input<String?> = Input.absent(),
        val `value`: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer  ->
    writer.writeString("key", key)
    if (language.defined) {
      // Language goes through the LANGUAGE custom scalar adapter rather than as a plain string.
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", `value`)
  }
}
