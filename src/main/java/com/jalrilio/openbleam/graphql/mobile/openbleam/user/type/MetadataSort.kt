/*
 * Sort input ordering by one metadata key in a required direction, optionally for one language;
 * key and direction are always written, language only when defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class MetadataSort(
  val key: String,
  val language: Input<String?> = Input.absent(),
  val direction: SortDirection
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("key", key)
      if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      // The direction enum is sent as its rawValue string.
      writer.writeString("direction", direction.rawValue)
    }
  }
}
