/*
 * Describes a GraphQL sort input whose seven fields are optional Input values, and only the
 * defined ones are written. Six fields hold a SortDirection that is sent as its raw string. The
 * metadata field is a nested MetadataSort object that is written through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ThingShapeSort(
    val name: Input<SortDirection> = Input.absent(),
    val externalId: Input<SortDirection> = Input.absent(),
    val metadata: Input<MetadataSort> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // An absent Input leaves the key out of the request. A defined Input that holds null
            // still writes the key with a null value, because value?.rawValue yields null.
            if (name.defined) {
                writer.writeString("name", name.value?.rawValue)
            }
            if (externalId.defined) {
                writer.writeString("externalId", externalId.value?.rawValue)
            }
            if (metadata.defined) {
                // The nested object is written by its own marshaller. If metadata is defined but
                // null, the marshaller is also null.
                writer.writeObject("metadata", metadata.value?.marshaller())
            }
            if (createdBy.defined) {
                writer.writeString("createdBy", createdBy.value?.rawValue)
            }
            if (creationDate.defined) {
                writer.writeString("creationDate", creationDate.value?.rawValue)
            }
            if (lastUpdatedBy.defined) {
                writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
            }
            if (lastUpdateDate.defined) {
                writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
            }
        }
    }
}
