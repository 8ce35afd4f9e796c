/*
 * Marshals a GraphQL input that removes values in the given languages for one metadata key on the
 * item with this id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
    val id: URI,
    val key: String,
    val languages: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    it.writeCustom("id", CustomType.NXRN, id)
    it.writeString("key", key)
    // Each language goes out as the LANGUAGE custom scalar, and an empty list still writes an
    // empty array.
    it.writeList("languages") { listItemWriter ->
      languages.forEach {
        listItemWriter.writeCustom(CustomType.LANGUAGE, it)
      }
    }
  }
}
