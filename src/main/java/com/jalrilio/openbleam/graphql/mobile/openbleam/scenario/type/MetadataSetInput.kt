/*
 * Serializes a required list of attribute inputs into a GraphQL input object, delegating each item
 * to its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(val attributes: List<AttributeInput>) : InputType {
  /**
   * An empty list still writes an empty array.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer  ->
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { _item ->
        listItemWriter.writeObject(_item.marshaller())
      }
    }
  }
}
