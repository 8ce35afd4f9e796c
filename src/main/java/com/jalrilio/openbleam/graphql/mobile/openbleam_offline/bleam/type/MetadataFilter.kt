/*
 * Writes a metadata filter into GraphQL input. Key and value are required strings written every
 * time, and language is an optional custom scalar written between them.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataFilter(
  val key: String,
  val language: Input<String> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("key", key)
      // This is skipped when language is absent, so a filter with no language sends only key and
      // value.
      if (language.defined) {
        writer.writeCustom("language", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType.LANGUAGE,
            language.value)
      }
      writer.writeString("value", value)
    }
  }
}
