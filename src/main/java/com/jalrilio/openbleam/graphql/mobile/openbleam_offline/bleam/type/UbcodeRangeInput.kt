/*
 * Writes a UBCode range as a GraphQL input object whose start is required, while its end and item
 * count are optional and written only when set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Range of UBCodes.
data class UbcodeRangeInput(
    // First UBCode.
    val first: String,
    // Last UBCode.
    val last: Input<String> = Input.absent(),
    // Number of items.
    val length: Input<Long> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("first", CustomType.UBCODE, first)
        // An absent Input leaves the field out of the object entirely, while an explicitly set
        // null is still written.
        if (last.defined) {
            it.writeCustom("last", CustomType.UBCODE, last.value)
        }
        if (length.defined) {
            it.writeCustom("length", CustomType.LONG, length.value)
        }
    }
}
