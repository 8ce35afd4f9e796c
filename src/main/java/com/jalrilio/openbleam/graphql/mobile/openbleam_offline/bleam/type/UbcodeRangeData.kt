/*
 * Writes a required pair of UBCode strings as a GraphQL input object, sending first and last
 * unconditionally as the UBCODE custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Range of UBCodes.
data class UbcodeRangeData(
    // First UBCode.
    val first: String,
    // Last UBCode.
    val last: String
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        it.writeCustom("first", CustomType.UBCODE, first)
        it.writeCustom("last", CustomType.UBCODE, last)
    }
}
