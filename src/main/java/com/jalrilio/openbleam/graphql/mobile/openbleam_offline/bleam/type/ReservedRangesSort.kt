/*
 * Holds a sort direction per reserved-range column. Each defined field is sent as the direction's
 * raw string under its own key, and absent fields are omitted, so a caller sorts only by the
 * columns it sets.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ReservedRangesSort(
    val first: Input<SortDirection?> = Input.absent(),
    val last: Input<SortDirection?> = Input.absent(),
    val size: Input<SortDirection?> = Input.absent(),
    val extracted: Input<SortDirection?> = Input.absent(),
    val rank: Input<SortDirection?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer -> 
        if (first.defined) {
            // A defined null direction sends an explicit null instead of leaving the key out.
            writer.writeString("first", first.value?.rawValue)
        }
        if (last.defined) {
            writer.writeString("last", last.value?.rawValue)
        }
        if (size.defined) {
            writer.writeString("size", size.value?.rawValue)
        }
        if (extracted.defined) {
            writer.writeString("extracted", extracted.value?.rawValue)
        }
        if (rank.defined) {
            writer.writeString("rank", rank.value?.rawValue)
        }
    }
}
