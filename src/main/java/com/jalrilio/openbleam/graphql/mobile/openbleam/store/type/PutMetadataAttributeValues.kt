/*
 * Serializes a request that replaces the values of one metadata attribute, key, on the resource
 * with URI id.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributeValues(
        val id: URI,
        val key: String,
        val values: List<I18NStringInput>
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        writer.writeCustom("id", CustomType.NXRN, id)
        writer.writeString("key", key)
        // Each I18NStringInput is written as a nested object via its own marshaller, keeping list
        // order.
        writer.writeList("values") { listItemWriter ->
            values.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
    }
}
