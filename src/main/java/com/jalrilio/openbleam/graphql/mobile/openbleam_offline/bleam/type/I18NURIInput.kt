/*
 * Writes a localized URI into GraphQL input fields through Apollo's marshaller, sending both
 * fields as custom scalars. The value field is required and always written, while language is
 * optional.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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
      // Only a defined Input is written, so an absent language leaves the key out entirely rather
      // than sending an explicit null.
      if (language.defined) {
        writer.writeCustom("language", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType.LANGUAGE,
            language.value)
      }
      writer.writeCustom("value", com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type.CustomType.URI,
          value)
    }
  }
}
