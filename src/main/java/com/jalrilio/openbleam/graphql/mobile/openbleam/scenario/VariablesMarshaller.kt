/*
 * Writes the query's variables to an InputFieldWriter. Scalar variables are tagged with their
 * custom scalar type, and the object inputs are nested through their own marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type.CustomType

class VariablesMarshaller(
    private val variables: MatchingScenarioVariables
) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        // The keys and the defined checks here mirror MatchingScenarioVariables.valueMap, so a
        // variable added or dropped in one place must change in the other too.
        writer.writeCustom("applicationId", CustomType.NXRN, variables.query.applicationId)
        writer.writeCustom("ubcode", CustomType.UBCODE, variables.query.ubcode)
        if (variables.query.date.defined) {
            writer.writeCustom("date", CustomType.DATETIME, variables.query.date.value)
        }
        if (variables.query.userId.defined) {
            writer.writeCustom("userId", CustomType.NXRN, variables.query.userId.value)
        }
        if (variables.query.systemInfo.defined) {
            // If systemInfo is defined but its value is null, ?. hands writeObject a null
            // marshaller rather than skipping the call; location below behaves the same.
            writer.writeObject("systemInfo", variables.query.systemInfo.value?.marshaller())
        }
        if (variables.query.location.defined) {
            writer.writeObject("location", variables.query.location.value?.marshaller())
        }
        if (variables.query.context.defined) {
            writer.writeCustom("context", CustomType.JSON, variables.query.context.value)
        }
    }
}
