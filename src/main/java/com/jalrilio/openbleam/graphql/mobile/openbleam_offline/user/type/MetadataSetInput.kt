/*
 * Sends metadata attributes as a GraphQL input list and leaves each entry's fields to its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
  val attributes: List<AttributeInput>
) : InputType {
  /**
   * Items are written in list order, and an empty list is still sent under the attributes key.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("attributes") { listItemWriter ->
      attributes.forEach { attributesItem ->
        listItemWriter.writeObject(attributesItem.marshaller())
      }
    }
  }
}
