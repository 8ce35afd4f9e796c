/*
 * Builds the input object for removing one metadata attribute's values, chosen by key and by the
 * listed languages, from the item identified by id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
      // Each language is written in list order through the LANGUAGE custom scalar adapter.
      writer.writeList("languages") { listItemWriter ->
        languages.forEach { value ->
          listItemWriter.writeCustom(CustomType.LANGUAGE, value)
        }
      }
    }
  }
}
