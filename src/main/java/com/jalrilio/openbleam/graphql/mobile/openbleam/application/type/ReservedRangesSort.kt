/*
 * Builds the sort input for reserved ranges, where each of five keys can carry a sort direction.
 * Only defined keys are written, each as the direction's raw string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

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
    /**
     * For example, if only size and rank are defined, the output holds just those two keys. A
     * defined key holding null is written as null.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (first.defined) {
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
