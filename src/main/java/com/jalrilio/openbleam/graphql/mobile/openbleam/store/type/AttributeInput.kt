/*
 * Holds a GraphQL input mapping one key to localized values and serializes it for Apollo.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
  val key: String,
  val values: List<I18NStringInput>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeString("key", key)
      writer.writeList("values") { listItemWriter ->
        for (item in values) {
          // Each value writes itself as a nested object through its own marshaller.
          listItemWriter.writeObject(item.marshaller())
        }
      }
    }
  }
}
