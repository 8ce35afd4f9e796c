/*
 * Wraps a list of attribute inputs so they are sent as one GraphQL input object, with each
 * attribute written through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    writer.writeList("attributes") {
      attributes.forEach { values ->
        it.writeObject(values.marshaller())
      }
    }
  }
}
