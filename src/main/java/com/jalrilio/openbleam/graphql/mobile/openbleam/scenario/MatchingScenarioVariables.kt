/*
 * Exposes a MatchingScenarioQuery's variables in two forms: a name-to-value map, and a marshaller
 * that writes the same fields through VariablesMarshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.internal.InputFieldMarshaller

class MatchingScenarioVariables internal constructor(
    internal val query: MatchingScenarioQuery
) : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
        val obj = mutableMapOf<String, Any?>()
        obj["applicationId"] = query.applicationId
        obj["ubcode"] = query.ubcode
        // applicationId and ubcode always get a key. Any other input is added only when it is
        // defined, and then even a null value gets a key. So a query with only date defined yields
        // the keys applicationId, ubcode and date, in that insertion order.
        if (query.date.defined) {
            obj["date"] = query.date.value
        }
        if (query.userId.defined) {
            obj["userId"] = query.userId.value
        }
        if (query.systemInfo.defined) {
            obj["systemInfo"] = query.systemInfo.value
        }
        if (query.location.defined) {
            obj["location"] = query.location.value
        }
        if (query.context.defined) {
            obj["context"] = query.context.value
        }
        return obj
    }

    override fun marshaller(): InputFieldMarshaller =
        VariablesMarshaller(this)
}
