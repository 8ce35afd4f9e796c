/*
 * Turns a sort specification into a GraphQL input object. Each field the caller set is written
 * under its own key, sort directions as their raw string values and metadata as a nested object.
 * Absent fields are skipped.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every field defaults to absent, so setting only name writes a single key.
 */
data class ThingShapeSort(
        val name: Input<SortDirection> = Input.absent(),
        val externalId: Input<SortDirection> = Input.absent(),
        val metadata: Input<MetadataSort> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent(),
        val lastUpdatedBy: Input<SortDirection> = Input.absent(),
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer: InputFieldWriter ->
            if (name.defined) {
                writer.writeString("name", name.value?.rawValue)
            }
            if (externalId.defined) {
                writer.writeString("externalId", externalId.value?.rawValue)
            }
            if (metadata.defined) {
                // MetadataSort's own marshaller writes its fields nested under "metadata".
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
