package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Data class for BleamSort input.
 *
 * @property ubcode UBCODE order.
 * @property externalId External id order.
 * @property createdBy Creation user order.
 * @property creationDate Creation date order.
 * @property lastUpdatedBy Last updated user order.
 * @property lastUpdateDate Last updated date order.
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
     * Each sort direction is written as its rawValue string.
     */
    override fun marshaller(): InputFieldMarshaller {
        // An absent field is left out of the request entirely. A field set to a null value is
        // still written, as an explicit null, because value?.rawValue passes the null on.
        return InputFieldMarshaller { writer ->
            if (ubcode.defined) writer.writeString("ubcode", ubcode.value?.rawValue)
            if (externalId.defined) writer.writeString("externalId", externalId.value?.rawValue)
            if (createdBy.defined) writer.writeString("createdBy", createdBy.value?.rawValue)
            if (creationDate.defined) writer.writeString("creationDate", creationDate.value?.rawValue)
            if (lastUpdatedBy.defined) writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
            if (lastUpdateDate.defined) writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
    }
}
