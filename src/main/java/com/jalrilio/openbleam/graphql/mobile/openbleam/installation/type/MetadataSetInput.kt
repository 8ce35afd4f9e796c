/*
 * Wraps a list of attributes as a GraphQL input object for setting metadata.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  /**
   * Each attribute's own marshaller writes it as an object nested in the attributes list, in list
   * order.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { it.let { listItemWriter.writeObject(it.marshaller()
      ) } }
    }
  }
}
