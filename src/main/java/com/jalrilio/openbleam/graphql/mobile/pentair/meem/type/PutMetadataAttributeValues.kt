/*
 * Builds a GraphQL input for the values of one key on the item identified by a URI, with all three
 * fields always written.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class PutMetadataAttributeValues(
    val id: java.net.URI,
    /** The key of the metadata */
    val key: kotlin.String,
    /** The new values of the metadata */
    val values: kotlin.collections.List<I18NStringInput>) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("key", key)
    // Each I18NStringInput is written as a nested object by its own marshaller.
    writer.writeList("values") { listItemWriter -> values.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
    }
  }
}
