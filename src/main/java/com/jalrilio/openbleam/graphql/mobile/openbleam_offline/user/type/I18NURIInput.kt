/*
 * Has the same shape as the localized string input but holds a java.net.URI value, which is sent
 * through the URI custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class I18NURIInput(
    val language: Input<String> = Input.absent(),
    val value: URI
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (language.defined) {
        // Only a set language is written; leaving it absent drops the field from the request.
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      // The URI object is handed to the URI custom type, whose adapter turns it into the value
      // sent.
      writer.writeCustom("value", CustomType.URI, value)
    }
  }
}
