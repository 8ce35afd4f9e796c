/*
 * Holds a required string value with an optional language as a GraphQL input. The marshaller
 * writes language as a LANGUAGE custom scalar only when supplied, then always writes value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class I18NStringInput (
  val language: Input<String> = Input.absent(),
  val value: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (language.defined) {
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
      writer.writeString("value", value)
    }
  }
}
