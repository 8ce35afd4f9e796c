package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Node1 by passing the reader unchanged to
 * Node1's companion invoke function.
 */
class Node1Mapper : ResponseFieldMapper<MatchingScenarioQuery.Node1> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Node1 =
        MatchingScenarioQuery.Node1.invoke(responseReader)
}
