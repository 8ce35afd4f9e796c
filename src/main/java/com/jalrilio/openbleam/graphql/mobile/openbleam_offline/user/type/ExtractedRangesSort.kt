/*
 * Builds a GraphQL sort input from four optional direction fields. Each defined field is written
 * under its own key as its SortDirection's raw string, so several keys can be sent together and
 * absent ones are left out.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ExtractedRangesSort(
    val first: Input<SortDirection> = Input.absent(),
    val last: Input<SortDirection> = Input.absent(),
    val size: Input<SortDirection> = Input.absent(),
    val rank: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (first.defined) {
            // A defined but null direction writes null for the key instead of omitting it.
            writer.writeString("first", first.value?.rawValue)
        }
        if (last.defined) {
            writer.writeString("last", last.value?.rawValue)
        }
        if (size.defined) {
            writer.writeString("size", size.value?.rawValue)
        }
        if (rank.defined) {
            writer.writeString("rank", rank.value?.rawValue)
        }
    }
}
