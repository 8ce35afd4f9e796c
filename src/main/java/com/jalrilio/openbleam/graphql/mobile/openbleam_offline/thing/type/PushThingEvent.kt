/*
 * Wraps one JSON event as a GraphQL input object whose marshaller writes it under the single field
 * "event" through the JSON custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.google.gson.JsonElement

data class PushThingEvent(val event: JsonElement) : InputType {
    override fun marshaller() = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
            writer.writeCustom("event", CustomType.JSON, event)
        }
    }
}
