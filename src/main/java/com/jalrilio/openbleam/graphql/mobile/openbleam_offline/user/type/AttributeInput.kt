/*
 * Writes a keyed attribute whose values are localized strings, each sent as a nested object
 * through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
    val key: String,
    val values: List<I18NStringInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeString("key", key)
            // Order is kept, and an empty list still writes an empty field.
            writer.writeList("values") { listItemWriter ->
                values.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }
    }
}
