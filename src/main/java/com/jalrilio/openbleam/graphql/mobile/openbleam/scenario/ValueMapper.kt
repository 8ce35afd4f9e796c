package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Value by passing the reader unchanged to
 * Value's companion invoke function.
 */
class ValueMapper : ResponseFieldMapper<MatchingScenarioQuery.Value> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Value =
        MatchingScenarioQuery.Value.invoke(responseReader)
}
