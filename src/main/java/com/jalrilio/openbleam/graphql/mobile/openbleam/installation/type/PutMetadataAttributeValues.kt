/*
 * Builds the GraphQL input that sets one attribute's localized values; the id goes through the
 * NXRN custom scalar adapter and the key as plain text.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributeValues(
    val id: URI,
    val key: String,
    val values: List<I18NStringInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("id", CustomType.NXRN, id)
        it.writeString("key", key)
        // Items are written in list order, and an empty list is still sent.
        it.writeList("values") { listItemWriter ->
            for (item in values) {
                listItemWriter.writeObject(item.marshaller())
            }
        }
    }
}
