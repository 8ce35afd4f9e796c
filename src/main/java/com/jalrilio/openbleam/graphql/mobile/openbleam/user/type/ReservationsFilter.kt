/*
 * Builds a nestable reservation filter as GraphQL input, writing each field only when its Input is
 * defined, so absent fields are left out of the request. AND and OR hold sub-filters whose own
 * marshallers are called in turn, so conditions can nest to any depth. Ids go through the NXRN
 * scalar, sizes through LONG and date strings through DATETIME.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ReservationsFilter(
    val aND: Input<List<ReservationsFilter>> = Input.absent(),
    val oR: Input<List<ReservationsFilter>> = Input.absent(),
    val id: Input<URI> = Input.absent(),
    val regionId: Input<URI> = Input.absent(),
    val size: Input<Long> = Input.absent(),
    val size_gte: Input<Long> = Input.absent(),
    val size_lte: Input<Long> = Input.absent(),
    val createdBy: Input<URI> = Input.absent(),
    val creationDate: Input<String> = Input.absent(),
    val creationDate_gt: Input<String> = Input.absent(),
    val creationDate_gte: Input<String> = Input.absent(),
    val creationDate_lt: Input<String> = Input.absent(),
    val creationDate_lte: Input<String> = Input.absent()
) : InputType {
    /**
     * Input.absent() skips a field, while a defined Input passes its value, possibly null,
     * straight to the writer.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        // A defined but null list is written as null, not as an empty list
        if (aND.defined) writer.writeList("AND", aND.value?.let { value ->
            InputFieldWriter.ListWriter { listItemWriter -> value.forEach { item -> listItemWriter.writeObject(item.marshaller()) } }
        })
        // Example: an OR of two filters, one with only regionId and one with only size_gte = 10,
        // writes an OR list of two objects, each carrying its single field.
        if (oR.defined) writer.writeList("OR", oR.value?.let { value ->
            InputFieldWriter.ListWriter { listItemWriter -> value.forEach { item -> listItemWriter.writeObject(item.marshaller()) } }
        })
        if (id.defined) writer.writeCustom("id", CustomType.NXRN, id.value)
        if (regionId.defined) writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
        // Each bound is a separate field, so setting size_gte = 1 and size_lte = 5 sends both, and
        // nothing here checks that they are ordered.
        if (size.defined) writer.writeCustom("size", CustomType.LONG, size.value)
        if (size_gte.defined) writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
        if (size_lte.defined) writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
        if (createdBy.defined) writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        if (creationDate.defined) writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
        if (creationDate_gt.defined) writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
        if (creationDate_gte.defined) writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
        if (creationDate_lt.defined) writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
        if (creationDate_lte.defined) writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
}
