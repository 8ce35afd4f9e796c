/*
 * Serializes a sort on one metadata key for a GraphQL query, sending the direction as the enum's
 * raw value and the language only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSort(
  val key: String,
  val language: Input<String?> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeString("key", key)
    if (language.defined) {
      writer.writeCustom("language", CustomType.LANGUAGE, language.value)
    }
    // The enum's rawValue is written, so the string follows the schema name rather than the Kotlin
    // constant name.
    writer.writeString("direction", direction.rawValue)
  }
}
