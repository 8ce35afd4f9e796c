/*
 * Maps a response reader to a MatchingScenarioQuery.MatchingScenario by passing the reader
 * unchanged to that type's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MatchingScenarioMapper : ResponseFieldMapper<MatchingScenarioQuery.MatchingScenario> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.MatchingScenario =
        MatchingScenarioQuery.MatchingScenario.invoke(responseReader)
}
