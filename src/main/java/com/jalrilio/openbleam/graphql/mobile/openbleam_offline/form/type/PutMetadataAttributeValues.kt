/*
 * Serializes one metadata attribute update as a GraphQL input object: the id goes through the NXRN
 * custom scalar, the key as a plain string, and each localized value as a nested object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PutMetadataAttributeValues(
  val id: URI,
  val key: String,
  val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeString("key", key)
      // Values are written in list order, each by its own marshaller.
      writer.writeList("values") { listItemWriter ->
        values.forEach {
          listItemWriter.writeObject(it.marshaller())
        }
      }
    }
  }
}
