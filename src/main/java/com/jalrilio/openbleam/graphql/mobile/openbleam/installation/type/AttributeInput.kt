/*
 * Serializes one attribute as a required key plus a list of localized values, each element written
 * by its own I18NStringInput marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
  val key: String,
  val values: List<I18NStringInput>
): InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeString("key", key)
    writer.writeList("values") { listItemWriter ->
      values.forEach { value ->
        listItemWriter.writeObject(value.marshaller())
      }
    }
  }
}
