/*
 * Serializes an image component as a GraphQL input object: labels as nested I18NStringInput
 * objects, then order and the URL strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Image component input with localized labels, display order and image URLs.
 */
data class ImageComponentInput(
  val label: List<I18NStringInput>,
  val order: Int,
  val urls: List<String>

): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("label") { listItemWriter ->
      label.forEach {
        listItemWriter.writeObject(it.marshaller())
      }
    }
    writer.writeInt("order", order)
    // Every field is always written; an empty list yields an empty array rather than being
    // omitted.
    writer.writeList("urls") { listItemWriter ->
      urls.forEach {
        listItemWriter.writeString(it)
      }
    }
  }
}
