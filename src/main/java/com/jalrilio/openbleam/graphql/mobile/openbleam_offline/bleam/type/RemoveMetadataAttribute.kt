/*
 * Apollo input object naming one metadata attribute to remove, by item id and attribute key, both
 * always written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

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
      // The id goes through the NXRN custom scalar adapter rather than being written as a plain
      // string.
      writer.writeCustom("id", CustomType.NXRN, id)
      // The key is a plain non-null string, so it is sent exactly as given.
      writer.writeString("key", key)
    }
  }
}
