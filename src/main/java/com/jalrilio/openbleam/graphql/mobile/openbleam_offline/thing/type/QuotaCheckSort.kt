/*
 * Describes a sort on the used field of quota checks, and marshals the direction as its raw string
 * only when the Input is defined.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckSort(
        val used: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            if (used.defined) {
                // A defined but null direction writes a null string.
                writer.writeString("used", used.value?.rawValue)
            }
        }
    }
}
