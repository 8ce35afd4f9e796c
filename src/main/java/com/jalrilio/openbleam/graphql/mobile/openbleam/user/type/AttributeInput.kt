/*
 * Pairs a string key with its localized values as a GraphQL input object, writing the key and then
 * a list of nested value objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
        val key: String,
        val values: List<I18NStringInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("key", key)
        writer.writeList("values") { listItemWriter ->
            values.forEach {
                // Each value writes itself through its own marshaller.
                listItemWriter.writeObject(it.marshaller())
            }
        }
    }
}
