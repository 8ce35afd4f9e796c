/*
 * Serializes a metadata update as a GraphQL input object holding a single attributes list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class MetadataSetInput(
        val attributes: List<AttributeInput>
) : InputType {
    /**
     * Each AttributeInput writes itself as a nested object through its own marshaller, in list
     * order, and an empty list gives an empty array.
     */
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeList("attributes") { listItemWriter ->
            attributes.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
}
