/*
 * Carries details of the client system as a GraphQL input object. Each of the four optional fields
 * is written only when its Input is defined, so absent fields are left out of the payload rather
 * than sent as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class SystemInfoData(
  val type: Input<SystemType> = Input.absent(),
  val version: Input<kotlin.String> = Input.absent(),
  val buildNumber: Input<kotlin.String> = Input.absent(),
  val language: Input<kotlin.String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object: InputFieldMarshaller {
    @Suppress("RC_REFERENCE_COMPARISON")
    override fun marshal(writer: InputFieldWriter) {
      if (type.defined) {
        // The enum is sent by its rawValue, so SystemType.IOS goes out as "IOS".
        writer.writeString("type", type.value?.rawValue)
      }

      if (version.defined) {
        writer.writeString("version", version.value)
      }

      if (buildNumber.defined) {
        writer.writeString("buildNumber", buildNumber.value)
      }

      if (language.defined) {
        // Unlike version and buildNumber, language is written through the custom LANGUAGE scalar
        // rather than as a plain string.
        writer.writeCustom("language", CustomType.LANGUAGE, language.value)
      }
    }
  }
}
