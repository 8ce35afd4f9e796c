/*
 * Serializes the GraphQL input holding an item id, a metadata key and a list of languages, in that
 * field order.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
  val id: URI,
  val key: String,
  val languages: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      writer.writeString("key", key)
      // Each language is written as a LANGUAGE custom scalar, in list order.
      writer.writeList("languages") { listItemWriter ->
        languages.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
      }
    }
  }
}
