/*
 * Maps a response reader to a MatchingScenarioQuery.Link1 by passing the reader unchanged to
 * Link1's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Link1Mapper : ResponseFieldMapper<MatchingScenarioQuery.Link1> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Link1 =
        MatchingScenarioQuery.Link1.invoke(responseReader)
}
