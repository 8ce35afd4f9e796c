/*
 * Holds an id, a key and language codes for a GraphQL input object and writes them through
 * Apollo's input field marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
        val id: URI,
        val key: String,
        val languages: List<String>
): InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            writer.writeCustom("id", CustomType.NXRN, id)
            writer.writeString("key", key)
            // Each language code is written as the custom LANGUAGE scalar, not as a plain string.
            writer.writeList("languages") { listItemWriter ->
                languages.forEach { value -> listItemWriter.writeCustom(CustomType.LANGUAGE, value) }
            }
        }
    }
}
