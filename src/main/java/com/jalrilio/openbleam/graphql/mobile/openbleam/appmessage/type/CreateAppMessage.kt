/*
 * Input for creating an app message: name, condition and content are required and always written,
 * while externalId and description are written only when set. Condition and content serialize as
 * nested objects through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class CreateAppMessage(
  val externalId: Input<String?> = Input.absent(),
  val name: String,
  val description: Input<String?> = Input.absent(),
  val condition: MessageConditionData,
  val content: MessageContentData
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    writer.writeString("name", name)
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    writer.writeObject("condition", condition.marshaller())
    writer.writeObject("content", content.marshaller())
  }
}
