/*
 * Builds the GraphQL input that sets the values of one metadata attribute, named by id and key,
 * and always writes all three fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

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
    // Each value is written in list order through its own marshaller, and an empty list still
    // writes the key.
    writer.writeList("values") { listItemWriter ->
      values.forEach {
        listItemWriter.writeObject(it.marshaller())
      }
    }
  }
}
