/*
 * Builds a GraphQL input that removes the values of one metadata attribute for the listed
 * languages on the resource with the given id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
  val id: URI,
  val key: String,
  val languages: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeString("key", key)
    // An empty languages list is still written, as an empty array.
    writer.writeList("languages") { listItemWriter ->
      languages.forEach {
        // Each language string is written as the LANGUAGE custom scalar rather than a plain
        // string.
        listItemWriter.writeCustom(CustomType.LANGUAGE, it)
      }
    }
  }
}
