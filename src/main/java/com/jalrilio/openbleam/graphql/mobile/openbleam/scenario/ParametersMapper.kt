package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Parameters by passing the reader unchanged to
 * the Parameters companion invoke function.
 */
class ParametersMapper : ResponseFieldMapper<MatchingScenarioQuery.Parameters> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Parameters =
        MatchingScenarioQuery.Parameters.invoke(responseReader)
}
