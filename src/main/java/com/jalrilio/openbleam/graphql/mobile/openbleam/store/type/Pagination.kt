/*
 * Serializes paging arguments, where start and count are each optional and written only when
 * defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Pagination(
        val start: Input<Int?> = Input.absent(),
        val count: Input<Int?> = Input.absent()
) : InputType {
    override fun marshaller() = InputFieldMarshaller { writer ->
        if (start.defined) {
            writer.writeInt("start", start.value)
        }
        if (count.defined) {
            writer.writeInt("count", count.value)
        }
    }
}
