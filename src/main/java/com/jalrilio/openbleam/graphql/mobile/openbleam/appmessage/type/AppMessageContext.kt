/*
 * Carries the context sent with an app message as GraphQL input. applicationId and context are
 * always written. The other fields are wrapped in Input, so each one is sent only when it is
 * defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.google.gson.JsonElement
import java.net.URI

data class AppMessageContext(
    val applicationId: URI,
    val datetime: Input<String?> = Input.absent(),
    val ubcode: Input<String?> = Input.absent(),
    val userId: Input<URI?> = Input.absent(),
    val location: Input<GeoLocationData?> = Input.absent(),
    val systemInfo: Input<SystemInfoData?> = Input.absent(),
    val context: JsonElement
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("applicationId", CustomType.NXRN, applicationId)
      // An absent Input leaves the field out entirely. An Input defined with a null value still
      // writes the key, with null as its value.
      if (datetime.defined) {
        writer.writeCustom("datetime", CustomType.DATETIME, datetime.value)
      }
      if (ubcode.defined) {
        writer.writeCustom("ubcode", CustomType.UBCODE, ubcode.value)
      }
      if (userId.defined) {
        writer.writeCustom("userId", CustomType.NXRN, userId.value)
      }
      if (location.defined) {
        // Nested objects are written by their own marshaller. The safe call passes null when
        // location was defined as null.
        writer.writeObject("location", location.value?.marshaller())
      }
      if (systemInfo.defined) {
        writer.writeObject("systemInfo", systemInfo.value?.marshaller())
      }
      // The context element is written as the JSON custom scalar.
      writer.writeCustom("context", CustomType.JSON, context)
    }
  }
}
