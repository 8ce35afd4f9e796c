/*
 * Describes one sort criterion for quota checks: the direction for the used field, written as the
 * enum's rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class QuotaCheckSort(
    val used: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            // An absent direction omits the key, so QuotaCheckSort() marshals to an empty object.
            if (used.defined) {
                writer.writeString("used", used.value?.rawValue)
            }
        }
    }
}
