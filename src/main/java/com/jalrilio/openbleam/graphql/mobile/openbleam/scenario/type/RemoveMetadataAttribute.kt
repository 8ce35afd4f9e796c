/*
 * GraphQL input naming one metadata attribute to remove: an item URI and the attribute key.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemoveMetadataAttribute(
        val id: URI,
        val key: String
) : InputType {
    /**
     * Implements marshal directly in an anonymous object rather than the lambda form.
     */
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("id", CustomType.NXRN, id)
            writer.writeString("key", key)
        }
    }
}
