/*
 * Groups several attribute inputs under one id for a GraphQL input; marshalling writes the id as a
 * custom scalar, then each attribute through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class PutMetadataAttributesValues(
        val id: URI,
        val attributes: List<AttributeInput>
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("id", CustomType.NXRN, id)
            // Attributes keep their list order, and each AttributeInput writes its own fields.
            writer.writeList("attributes") { listItemWriter ->
                for (input in attributes) {
                    listItemWriter.writeObject(input.marshaller())
                }
            }
        }
    }
}
