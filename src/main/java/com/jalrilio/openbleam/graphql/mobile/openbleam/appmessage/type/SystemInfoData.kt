/*
 * Holds the system-information input object sent in a GraphQL request. Each of its four fields is
 * an Apollo Input, and the marshaller writes only the fields marked defined, so a field left at
 * its absent default is omitted from the request entirely.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * System information
 *
 * @param type System type
 * @param version System version
 * @param buildNumber Build number
 * @param language Language
 */
data class SystemInfoData(
  val type: Input<SystemType> = Input.absent(),
  val version: Input<String> = Input.absent(),
  val buildNumber: Input<String> = Input.absent(),
  val language: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (type.defined) {
      // A defined but null type is written as a null string; otherwise the enum's rawValue is
      // sent.
      writer.writeString("type", type.value?.rawValue)
    }
    if (version.defined) {
      writer.writeString("version", version.value)
    }
    if (buildNumber.defined) {
      writer.writeString("buildNumber", buildNumber.value)
    }
    if (language.defined) {
      // Language is written as the LANGUAGE custom scalar rather than a plain string, so its wire
      // form comes from the mapping for that type.
      writer.writeCustom("language", CustomType.LANGUAGE,
          language.value)
    }
  }
}
