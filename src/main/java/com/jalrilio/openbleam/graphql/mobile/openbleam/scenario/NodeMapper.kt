package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Node by passing the reader unchanged to Node's
 * companion invoke function.
 */
class NodeMapper : ResponseFieldMapper<MatchingScenarioQuery.Node> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Node =
        MatchingScenarioQuery.Node.invoke(responseReader)
}
