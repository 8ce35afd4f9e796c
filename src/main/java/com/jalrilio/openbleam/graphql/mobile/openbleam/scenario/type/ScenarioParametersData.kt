/*
 * Marshals a scenario's cover design reference and JSON bindings into a GraphQL input object.
 * Neither field is optional, so every marshal call writes both through custom scalar adapters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.google.gson.JsonElement
import java.net.URI

data class ScenarioParametersData(
    val coverDesign: URI,
    val bindings: JsonElement
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller  { writer ->
        writer.writeCustom("coverDesign", CustomType.NXRN, coverDesign)
        writer.writeCustom("bindings", CustomType.JSON, bindings)
    }
}
