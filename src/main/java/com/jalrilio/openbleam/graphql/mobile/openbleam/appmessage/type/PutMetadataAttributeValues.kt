/*
 * Writes an id, a key and a list of I18NStringInput values as a GraphQL input object, with nested
 * values using their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributeValues(
    val id: URI,
    val key: String,
    val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The URI is written through the NXRN custom scalar, so how it is converted depends on the
    // adapter for that type.
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeString("key", key)
    // Each element is written with its own marshaller, in list order.
    it.writeList("values") { listItemWriter ->
      values.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
    }
  }
}
