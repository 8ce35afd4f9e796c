/*
 * Input object naming one metadata attribute to remove. Its marshaller writes the id as an NXRN
 * custom scalar and the key as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemoveMetadataAttribute(
  val id: URI,
  val key: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeString("key", key)
    }
  }
}
