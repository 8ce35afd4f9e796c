/*
 * Wraps one Gson JSON element as the event payload of a form push, written as a GraphQL input
 * object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.google.gson.JsonElement

data class PushFormEvent(
  val event: JsonElement
) : InputType {
  /**
   * The whole element is handed to the JSON custom scalar mapping as the single field "event".
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("event", CustomType.JSON, event)
  }
}
