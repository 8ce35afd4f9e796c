/*
 * Serializes a bulk metadata update as a GraphQL input object: the id is written with the NXRN
 * custom scalar type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PutMetadataAttributesValues(
    val id: URI,
    val attributes: List<AttributeInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("id", CustomType.NXRN, id)
            // Each AttributeInput is written in its given order as a nested object through its own
            // marshaller.
            writer.writeList("attributes") { listItemWriter ->
                attributes.forEach {
                    listItemWriter.writeObject(it.marshaller())
                }
            }
        }
    }
}
