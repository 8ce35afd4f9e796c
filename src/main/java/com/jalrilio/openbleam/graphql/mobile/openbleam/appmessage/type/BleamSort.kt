/*
 * Describes a GraphQL sort input with six optional fields, each holding a SortDirection, whose
 * marshaller writes only the fields the caller set, sending each direction as its raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to absent, so a caller names only the fields to sort by.
 */
data class BleamSort(
        val ubcode: Input<SortDirection> = Input.absent(),
        val externalId: Input<SortDirection> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent(),
        val lastUpdatedBy: Input<SortDirection> = Input.absent(),
        val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
    /**
     * A defined field whose value is null still gets written, as a null string, while an absent
     * field is left out of the output entirely.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (ubcode.defined) {
            writer.writeString("ubcode", ubcode.value?.rawValue)
        }
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value?.rawValue)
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
            // Fields are written in the order of these checks.
            writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
    }
}
