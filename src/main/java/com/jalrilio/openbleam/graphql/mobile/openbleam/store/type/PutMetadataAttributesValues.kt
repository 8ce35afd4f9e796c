/*
 * Apollo input object carrying a URI id and a list of attribute inputs, each attribute nesting its
 * own marshaller output under "attributes".
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }
}
