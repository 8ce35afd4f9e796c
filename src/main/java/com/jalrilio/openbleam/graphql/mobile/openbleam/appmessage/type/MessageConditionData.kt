/*
 * Serializes the conditions attached to a message into a GraphQL input object. Each field is
 * written only when its Input is defined. The application, user and thing filters hand off to
 * their own marshallers, so their fields end up nested under the matching key.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MessageConditionData(
  val startDate: Input<String> = Input.absent(),
  val endDate: Input<String> = Input.absent(),
  val application: Input<ApplicationFilter> = Input.absent(),
  val user: Input<UserFilter> = Input.absent(),
  val thing: Input<ThingFilter> = Input.absent(),
  val anonymous: Input<Boolean> = Input.absent(),
  val context: Input<String> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (startDate.defined) {
      // The dates stay strings here and are written through the DATETIME custom scalar.
      writer.writeCustom("startDate", CustomType.DATETIME, startDate.value)
    }
    if (endDate.defined) {
      writer.writeCustom("endDate", CustomType.DATETIME, endDate.value)
    }
    if (application.defined) {
      // A filter that is defined but null passes a null marshaller instead of a nested object.
      writer.writeObject("application", application.value?.marshaller())
    }
    if (user.defined) {
      writer.writeObject("user", user.value?.marshaller())
    }
    if (thing.defined) {
      writer.writeObject("thing", thing.value?.marshaller())
    }
    if (anonymous.defined) {
      writer.writeBoolean("anonymous", anonymous.value)
    }
    if (context.defined) {
      writer.writeString("context", context.value)
    }
  }
}
