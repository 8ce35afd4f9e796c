/*
 * Serializes a metadata sort clause as GraphQL input; key and direction are always written,
 * language only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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
    // An absent language is left out, while a defined null is sent as an explicit null.
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    writer.writeString("direction", direction.rawValue)
  }
}
