package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Input arguments to remove list of metadata.
 */
data class RemoveMetadataAttributeValues(
        /** Id of the target Item. */
        val id: URI,
        /** Metadata key. */
        val key: String,
        /** List of languages. */
        val languages: List<String>
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller {
            it.writeCustom("id", CustomType.NXRN, id)
            it.writeString("key", key)
            // Each language is written as the LANGUAGE custom scalar in list order; an empty list
            // still sends the field as an empty array.
            it.writeList("languages") { listItemWriter ->
                for (value in languages) {
                    listItemWriter.writeCustom(CustomType.LANGUAGE, value)
                }
            }
        }
    }
}
