/*
 * Describes a metadata filter as a GraphQL input object whose marshaller writes the key, an
 * optional language and the value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataFilter(
    val key: String,
    val language: Input<String> = Input.absent(),
    val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    // An absent language is skipped entirely, so the request leaves the field out instead of
    // sending null.
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("value", value)
  }
}
