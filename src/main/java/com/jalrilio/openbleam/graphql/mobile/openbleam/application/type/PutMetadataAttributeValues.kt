/*
 * Serializes one metadata attribute update made of an id, a key and localized values; every field
 * is required and is always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributeValues(
  val id: URI,
  val key: String,
  val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("key", key)
    writer.writeList("values") { listItemWriter ->
      values.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
  }
}
