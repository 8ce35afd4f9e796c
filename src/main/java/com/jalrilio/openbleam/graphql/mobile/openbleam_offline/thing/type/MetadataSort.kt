/*
 * A sort instruction for a GraphQL query: a key, an optional language and a direction. The
 * marshaller writes these fields in that order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataSort(
  val key: String,
  val language: Input<String> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("key", key)
      // When the language is absent, the "language" key is left out entirely. When it is defined,
      // it goes through the LANGUAGE custom-type adapter.
      if (language.defined) {
        writer.writeCustom("language", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type.CustomType.LANGUAGE, language.value)
      }
      // The direction is sent as its enum raw value.
      writer.writeString("direction", direction.rawValue)
    }
  }
}
