/*
 * Pairs a text value with an optional language tag to form a localized string input; the value is
 * always sent, and the language only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class I18NStringInput(
    val language: Input<String> = Input.absent(),
    val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (language.defined) {
        // The language goes through the LANGUAGE custom type, and a defined but null language is
        // written as an explicit null.
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      writer.writeString("value", value)
    }
  }
}
