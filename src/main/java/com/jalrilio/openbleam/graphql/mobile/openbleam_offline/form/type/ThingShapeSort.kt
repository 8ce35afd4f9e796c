/*
 * Holds the sort keys for thing shapes and serializes only the keys a caller set. Every field
 * defaults to Input.absent(), and the marshaller checks defined before each write. Absent keys are
 * left out entirely, while a key set to a null value is still written, as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ThingShapeSort(
    val name: Input<SortDirection> = Input.absent(),
    val externalId: Input<SortDirection> = Input.absent(),
    val metadata: Input<MetadataSort> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        // Each SortDirection is sent as its rawValue string, and fields are written in declaration
        // order.
        if (name.defined) {
            it.writeString("name", name.value?.rawValue)
        }
        if (externalId.defined) {
            it.writeString("externalId", externalId.value?.rawValue)
        }
        if (metadata.defined) {
            // Metadata sorting is a nested input, so it is written as an object through its own
            // marshaller.
            it.writeObject("metadata", metadata.value?.marshaller())
        }
        if (createdBy.defined) {
            it.writeString("createdBy", createdBy.value?.rawValue)
        }
        if (creationDate.defined) {
            it.writeString("creationDate", creationDate.value?.rawValue)
        }
        if (lastUpdatedBy.defined) {
            it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
        }
        if (lastUpdateDate.defined) {
            it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
    }
}
