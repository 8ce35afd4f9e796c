/*
 * Describes a metadata sort order as a GraphQL input object made of a key, an optional language
 * and a direction.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
  val key: String,
  val language: Input<String> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The direction is sent as its rawValue string rather than as the enum itself.
    writer.writeString("direction", direction.rawValue)
  }
}
