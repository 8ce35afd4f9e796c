/*
 * Turns a device installation registration into GraphQL input. deviceId and applicationId are
 * required and always written, while type and token are written only when their Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class RegisterInstallation(
  val deviceId: kotlin.String,
  val applicationId: java.net.URI,
  val type: Input<NotificationTokenType> = Input.absent(),
  val token: Input<kotlin.String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("deviceId", deviceId)
      // The URI goes through the adapter for the CustomType.NXRN custom scalar, not through
      // writeString.
      writer.writeCustom("applicationId", CustomType.NXRN, applicationId)
      if (type.defined) {
        writer.writeString("type", type.value?.rawValue)
      }
      if (token.defined) {
        // token uses the CustomType.TOKEN scalar adapter, and a defined null is written as null.
        writer.writeCustom("token", CustomType.TOKEN, token.value)
      }
    }
  }
}
