/*
 * Holds the sort options for thing shapes in a GraphQL input: each field carries an optional sort
 * direction, or a nested metadata sort, and the marshaller writes only the fields that were set.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Every field defaults to Input.absent(), so a sort built with only name set sends just the "name"
 * key.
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
        // The marshaller reads the fields when it runs, writing keys in declaration order; a field
        // defined with a null value still writes its key, carrying null.
        return InputFieldMarshaller { writer: InputFieldWriter ->
            if (name.defined) {
                // Directions are sent as their rawValue string, not the Kotlin constant name.
                writer.writeString("name", name.value?.rawValue)
            }
            if (externalId.defined) {
                writer.writeString("externalId", externalId.value?.rawValue)
            }
            if (metadata.defined) {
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
