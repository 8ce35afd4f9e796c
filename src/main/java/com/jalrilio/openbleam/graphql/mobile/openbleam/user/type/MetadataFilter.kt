/*
 * Filter input matching a metadata key and value, optionally narrowed by language; key and value
 * are always written, language only when its Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataFilter(
  val key: String,
  val language: Input<String?> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("key", key)
      if (language.defined) {
        // Language is written as the custom LANGUAGE scalar, serialized by its registered adapter.
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      writer.writeString("value", value)
    }
  }
}
