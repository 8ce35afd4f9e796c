/*
 * Holds the sort direction applied to the used amount of a quota check, sent as the enum's raw
 * string only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class QuotaCheckSort(
    val used: Input<SortDirection> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        if (used.defined) {
            it.writeString("used", used.value?.rawValue)
        }
    }
}
