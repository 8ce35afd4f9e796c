/*
 * Writes each sort key the caller set as a string field holding that direction's rawValue, and
 * leaves unset keys out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservationsSort(
        val id: Input<SortDirection> = Input.absent(),
        val size: Input<SortDirection> = Input.absent(),
        val createdBy: Input<SortDirection> = Input.absent(),
        val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (this.id.defined) {
            val id = this.id.value
            // A direction that is defined but null writes a null string rather than leaving the
            // field out.
            writer.writeString("id", id?.rawValue)
        }
        if (this.size.defined) {
            val size = this.size.value
            writer.writeString("size", size?.rawValue)
        }
        if (this.createdBy.defined) {
            val createdBy = this.createdBy.value
            writer.writeString("createdBy", createdBy?.rawValue)
        }
        if (this.creationDate.defined) {
            val creationDate = this.creationDate.value
            writer.writeString("creationDate", creationDate?.rawValue)
        }
    }
}
