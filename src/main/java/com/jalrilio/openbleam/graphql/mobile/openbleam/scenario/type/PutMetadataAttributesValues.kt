/*
 * Builds the GraphQL input object from a required id and attributes list, both always written,
 * with id going through the NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
  val id: URI,
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // Each AttributeInput is nested as an object in list order; an empty list is written as an
    // empty list.
    writer.writeList("attributes") { listItemWriter ->
      this@PutMetadataAttributesValues.attributes.forEach { attributes ->
        listItemWriter.writeObject(attributes.marshaller())
      }
    }
  }
}
