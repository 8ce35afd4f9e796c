/*
 * Builds the GraphQL input object from id, key and values; all three are required and always
 * written, with id going through the NXRN custom scalar and each values element through its own
 * marshaller in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
      this@PutMetadataAttributeValues.values.forEach { values ->
        listItemWriter.writeObject(values.marshaller())
      }
    }
  }
}
