/*
 * Describes a sort on a metadata key, optionally scoped to a language, with a direction, and
 * writes it as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
  val key: kotlin.String,
  val language: Input<kotlin.String> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    // The language is omitted when absent and written as null when defined as null.
    if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The direction is sent as its rawValue string, so those raw values must match what the server
    // accepts.
    writer.writeString("direction", direction.rawValue)
  }
}
