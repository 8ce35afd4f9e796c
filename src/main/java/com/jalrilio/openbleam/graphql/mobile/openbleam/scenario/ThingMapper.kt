package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Maps a response reader to a MatchingScenarioQuery.Thing by passing the reader unchanged to
 * Thing's companion invoke function.
 */
class ThingMapper : ResponseFieldMapper<MatchingScenarioQuery.Thing> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Thing =
        MatchingScenarioQuery.Thing.invoke(responseReader)
}
