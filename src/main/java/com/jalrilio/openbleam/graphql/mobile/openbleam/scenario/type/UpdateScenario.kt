/*
 * Builds the GraphQL input for updating a scenario. The marshaller always writes id as an NXRN
 * custom scalar. Name, application, conditions and parameters are each written only when their
 * Input is defined, so absent fields are left out of the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class UpdateScenario(
        val id: URI,
        val name: Input<String> = Input.absent(),
        val application: Input<URI> = Input.absent(),
        val conditions: Input<ScenarioConditionsData> = Input.absent(),
        val parameters: Input<ScenarioParametersData> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer_ ->
        writer_.writeCustom("id", CustomType.NXRN, id)
        // For example, UpdateScenario(id, name = Input.fromNullable("x")) writes only id and name.
        if (name.defined) {
            writer_.writeString("name", name.value)
        }
        if (application.defined) {
            writer_.writeCustom("application", CustomType.NXRN, application.value)
        }
        if (conditions.defined) {
            // Input.value is nullable, so a defined null value passes a null marshaller instead of
            // calling the nested one.
            writer_.writeObject("conditions", conditions.value?.marshaller())
        }
        if (parameters.defined) {
            writer_.writeObject("parameters", parameters.value?.marshaller())
        }
    }
}
