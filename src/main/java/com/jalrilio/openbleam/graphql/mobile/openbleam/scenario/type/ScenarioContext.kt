/*
 * Builds the GraphQL input object describing the context in which a scenario is evaluated. The
 * required applicationId and ubcode are written on every call, and each Input-wrapped field is
 * written only when defined. Scalar values go through custom scalar adapters selected by
 * CustomType; location and system info go through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.google.gson.JsonElement
import java.net.URI

data class ScenarioContext(
    val applicationId: URI,
    val datetime: Input<String> = Input.absent(),
    val ubcode: String,
    val userId: Input<URI> = Input.absent(),
    val location: Input<GeoLocationData> = Input.absent(),
    val systemInfo: Input<SystemInfoData> = Input.absent(),
    val context: Input<JsonElement> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeCustom("applicationId", CustomType.NXRN, applicationId)
        if (datetime.defined) {
            writer.writeCustom("datetime", CustomType.DATETIME, datetime.value)
        }
        writer.writeCustom("ubcode", CustomType.UBCODE, ubcode)
        if (userId.defined) {
            writer.writeCustom("userId", CustomType.NXRN, userId.value)
        }
        if (location.defined) {
            writer.writeObject("location", location.value?.marshaller())
        }
        if (systemInfo.defined) {
            writer.writeObject("systemInfo", systemInfo.value?.marshaller())
        }
        if (context.defined) {
            // Free-form Gson JSON goes through the JSON custom scalar rather than a nested
            // marshaller, so it has no fixed field set.
            writer.writeCustom("context", CustomType.JSON, context.value)
        }
    }
}
