/*
 * Holds the content of an app message as a GraphQL input object and writes it through an Apollo
 * marshaller, always writing the required fields and writing optional ones only when they were
 * set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class MessageContentData(
  val type: MessageType,
  val color: MessageColorData,
  val icon: Input<URI?> = Input.absent(),
  val texts: List<I18NStringInput>,
  val actions: List<I18NURIInput>,
  val duration: Input<Int?> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeString("type", type.rawValue)
    writer.writeObject("color", color.marshaller())
    // An absent icon leaves the key out entirely, while a defined null is written as an explicit
    // null.
    if (icon.defined) {
      writer.writeCustom("icon", CustomType.NXRN, icon.value)
    }
    writer.writeList("texts") {
      texts.forEach { values ->
        it.writeObject(values.marshaller())
      }
    }
    writer.writeList("actions") {
      actions.forEach { values ->
        it.writeObject(values.marshaller())
      }
    }
    if (duration.defined) {
      writer.writeInt("duration", duration.value)
    }
  }
}
