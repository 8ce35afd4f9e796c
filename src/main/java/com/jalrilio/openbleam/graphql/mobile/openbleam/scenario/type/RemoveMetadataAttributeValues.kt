/*
 * GraphQL input naming an item URI, an attribute key and a list of languages; its marshaller
 * writes them in that order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
        val id: URI,
        val key: String,
        val languages: List<String>
) : InputType {
    override fun marshaller() = InputFieldMarshaller {
        it.writeCustom("id", CustomType.NXRN, id)
        it.writeString("key", key)
        it.writeList("languages") {
            for (item in languages) {
                // Languages use the LANGUAGE custom scalar, not plain strings.
                it.writeCustom(CustomType.LANGUAGE, item)
            }
        }
    }
}
