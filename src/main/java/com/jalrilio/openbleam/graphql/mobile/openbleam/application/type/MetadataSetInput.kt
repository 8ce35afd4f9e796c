/*
 * Serializes a set of attributes into a GraphQL input object by handing each entry to its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { attributesItem ->
        listItemWriter.writeObject(attributesItem.marshaller())
      }
    }
  }
}
