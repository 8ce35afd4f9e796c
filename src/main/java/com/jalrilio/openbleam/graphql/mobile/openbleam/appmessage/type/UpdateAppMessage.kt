/*
 * Holds the input for updating an app message and turns it into GraphQL input fields. The id is
 * always written, while each optional field is written only when its Input was set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateAppMessage(
    val id: URI,
    val name: Input<String> = Input.absent(),
    val description: Input<String> = Input.absent(),
    val condition: Input<MessageConditionData> = Input.absent(),
    val content: Input<UpdateMessageContent> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // Input.absent() leaves defined false, so the key is left out entirely; a defined null value
    // reaches the writer as null.
    if (name.defined) {
      writer.writeString("name", name.value)
    }
    if (description.defined) {
      writer.writeString("description", description.value)
    }
    if (condition.defined) {
      writer.writeObject("condition", condition.value?.marshaller())
    }
    if (content.defined) {
      writer.writeObject("content", content.value?.marshaller())
    }
  }
}
