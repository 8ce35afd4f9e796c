/*
 * Serializes up to four optional scenario filter conditions into a GraphQL input object, each
 * through its own filter's marshaller. A field left as Input.absent() is omitted from the output,
 * while a defined Input holding null passes a null marshaller to the writer instead of being
 * skipped.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ScenarioConditionsData(
    val userCondition: Input<UserFilter> = Input.absent(),
    val thingCondition: Input<ThingFilter> = Input.absent(),
    val applicationCondition: Input<ApplicationFilter> = Input.absent(),
    val systemCondition: Input<SystemFilter> = Input.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (userCondition.defined) {
            // The writer runs the nested filter's marshaller to emit that filter's own fields
            // under this key.
            writer.writeObject("userCondition", userCondition.value?.marshaller())
        }
        if (thingCondition.defined) {
            writer.writeObject("thingCondition", thingCondition.value?.marshaller())
        }
        if (applicationCondition.defined) {
            writer.writeObject("applicationCondition", applicationCondition.value?.marshaller())
        }
        if (systemCondition.defined) {
            writer.writeObject("systemCondition", systemCondition.value?.marshaller())
        }
    }
}
