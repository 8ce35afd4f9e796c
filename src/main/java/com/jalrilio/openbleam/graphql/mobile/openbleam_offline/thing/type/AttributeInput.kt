package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Data class for AttributeInput input.
 *
 * @property key The attribute key.
 * @property values The attribute values.
 */
data class AttributeInput(
    val key: String,
    val values: List<I18NStringInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeString("key", key)
            // Each value is written as a nested object by its own marshaller, and an empty list is
            // still sent.
            writer.writeList("values") { listItemWriter ->
                values.forEach { listItemWriter.writeObject(it.marshaller()) }
            }
        }
    }
}
