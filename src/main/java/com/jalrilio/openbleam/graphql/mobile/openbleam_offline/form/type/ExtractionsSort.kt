/*
 * Builds a GraphQL input object that holds a sort direction for up to four extraction fields and
 * writes it through Apollo's input marshaller. Every field starts absent, so it is left out of the
 * request unless the caller sets it.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class ExtractionsSort(
    val id: Input<SortDirection> = Input.absent(),
    val size: Input<SortDirection> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (id.defined) {
            // A defined input whose value is null still writes the key, which sends an explicit
            // null instead of leaving the field out.
            writer.writeString("id", id.value?.rawValue)
        }
        if (size.defined) {
            writer.writeString("size", size.value?.rawValue)
        }
        if (createdBy.defined) {
            writer.writeString("createdBy", createdBy.value?.rawValue)
        }
        if (creationDate.defined) {
            writer.writeString("creationDate", creationDate.value?.rawValue)
        }
    }
}
