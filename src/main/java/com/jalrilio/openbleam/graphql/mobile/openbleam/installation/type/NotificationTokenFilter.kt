/*
 * Filters notification tokens by an optional type and an optional token; when both are absent, the
 * marshaller writes no fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class NotificationTokenFilter(
    val type: Input<NotificationTokenType> = Input.absent(),
    val token: Input<String> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (type.defined) {
            // A type that is defined but null writes null here, because the safe call yields null
            // instead of a rawValue.
            writer.writeString("type", type.value?.rawValue)
        }
        if (token.defined) {
            writer.writeString("token", token.value)
        }
    }
}
