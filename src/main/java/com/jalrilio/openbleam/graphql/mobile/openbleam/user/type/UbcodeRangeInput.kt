/*
 * Describes a ubcode range by a required first code plus an optional last code and length.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UbcodeRangeInput(
    val first: String,
    val last: Input<String?> = Input.absent(),
    val length: Input<Long?> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
        writer.writeCustom("first", CustomType.UBCODE, first)
        // The last and length values are written only when defined, so absent ones are left out
        // and a defined null is sent as null.
        if (last.defined) {
            writer.writeCustom("last", CustomType.UBCODE, last.value)
        }
        if (length.defined) {
            writer.writeCustom("length", CustomType.LONG, length.value)
        }
    }
}
