package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Scenario by passing the reader unchanged to
 * the Scenario companion invoke function.
 */
class ScenarioMapper : ResponseFieldMapper<MatchingScenarioQuery.Scenario> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Scenario =
        MatchingScenarioQuery.Scenario.invoke(responseReader)
}
