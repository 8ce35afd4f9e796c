/*
 * Builds the GraphQL input that sets several attributes at once on the item named by id, which is
 * written as an NXRN custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class PutMetadataAttributesValues(
    val id: URI,
    val attributes: List<AttributeInput>
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("id", CustomType.NXRN, id)
        // Each attribute writes itself as a nested object, in list order.
        it.writeList("attributes") { listItemWriter ->
            for (item in attributes) {
                listItemWriter.writeObject(item.marshaller())
            }
        }
    }
}
