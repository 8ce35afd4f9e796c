/*
 * Serializes a sort on one metadata key into a GraphQL input, where key and direction are required
 * and always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
        val key: String,
        val language: Input<String?> = Input.absent(),
        val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer  ->
    writer.writeString("key", key)
    // An absent language omits the field, while Input.optional(null) sends an explicit null.
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("direction", direction.rawValue)
  }
}
