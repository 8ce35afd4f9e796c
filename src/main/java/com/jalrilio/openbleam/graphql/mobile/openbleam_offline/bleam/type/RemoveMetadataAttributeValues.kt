/*
 * Carries a GraphQL input object with an id, a key and languages, and writes each field out when
 * Apollo calls its marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
        val id: URI,
        val key: String,
        val languages: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeString("key", key)
        writer.writeList("languages") { listItemWriter ->
            for (item in languages) {
                // Each language is written as the custom LANGUAGE scalar rather than a plain
                // string, in list order.
                listItemWriter.writeCustom(CustomType.LANGUAGE, item)
            }
        }
    }
}
