/*
 * Apollo GraphQL input object that targets the values of one metadata key in chosen languages for
 * an id, writing "id", "key" and "languages" in that order when marshalled.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.ScalarType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
  val id: URI,
  val key: String,
  val languages: List<String>
) :
    InputType {
  override fun marshaller(): InputFieldMarshaller  = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN as ScalarType, id)
    writer.writeString("key", key)
    // Each language is sent through the LANGUAGE custom scalar, so the server receives it as that
    // scalar type rather than a plain string.
    writer.writeList("languages") { listItemWriter ->
       languages.forEach { it ->
          listItemWriter.writeCustom(CustomType.LANGUAGE as ScalarType, it)
      }
    }
  }
}
