/*
 * Serializes a GraphQL input object whose only field, "attributes", is a list; each element is
 * written through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
    /** The list of attributes to be updated */
    val attributes: kotlin.collections.List<AttributeInput>) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("attributes") { listItemWriter -> attributes.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
    }
  }
}
