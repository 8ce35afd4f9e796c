/*
 * Serializes a metadata sort into a GraphQL input object: key and direction are always written,
 * and language only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
  val key: String,
  val language: Input<String?> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // Direction is required, so its rawValue is written without a null check.
    writer.writeString("direction", direction.rawValue)
  }
}
