/*
 * Input object for removing values of one metadata attribute in chosen languages. The marshaller
 * writes the id, the key and the language list in that order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemoveMetadataAttributeValues(
  val id: URI,
  val key: String,
  val languages: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeString("key", key)
      writer.writeList(
          "languages"
      ) {
      // Each language is sent as a LANGUAGE custom scalar. The list field is still written when
      // empty, just with no items.
      for (item_languages in languages) {
        it.writeCustom(CustomType.LANGUAGE, item_languages)
      }}
    }
  }
}
