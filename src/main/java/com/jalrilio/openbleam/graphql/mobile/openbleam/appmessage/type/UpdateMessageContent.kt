/*
 * Holds optional content changes for an app message and writes them as GraphQL input fields, used
 * as UpdateAppMessage's content object. Each field defaults to Input.absent() and is skipped
 * unless set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class UpdateMessageContent(
    val type: Input<MessageType> = Input.absent(),
    val color: Input<MessageColorData> = Input.absent(),
    val icon: Input<URI> = Input.absent(),
    val texts: Input<List<I18NStringInput>> = Input.absent(),
    val actions: Input<List<I18NURIInput>> = Input.absent(),
    val duration: Input<Int> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (type.defined) {
      // The enum is sent as its rawValue string; a defined null becomes null through the safe
      // call.
      writer.writeString("type", type.value?.rawValue)
    }
    if (color.defined) {
      writer.writeObject("color", color.value?.marshaller())
    }
    if (icon.defined) {
      writer.writeCustom("icon", CustomType.NXRN, icon.value)
    }
    if (texts.defined) {
      // A defined null list passes a null writer, while an empty list writes an empty list;
      // elements marshal themselves in order.
      writer.writeList("texts", texts.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (actions.defined) {
      writer.writeList("actions", actions.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (duration.defined) {
      writer.writeInt("duration", duration.value)
    }
  }
}
