/*
 * Holds an id, a key and localized values for a GraphQL input; marshalling writes the id as a
 * custom scalar, the key as a string and each value through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PutMetadataAttributeValues(
        val id: URI,
        val key: String,
        val values: List<I18NStringInput>
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("id", CustomType.NXRN, id)
            writer.writeString("key", key)
            // Items are written in list order, and an empty list still produces the field.
            writer.writeList("values") { listItemWriter ->
                for (input in values) {
                    listItemWriter.writeObject(input.marshaller())
                }
            }
        }
    }
}
