/*
 * Maps a response reader to a MatchingScenarioQuery.Link by passing the reader unchanged to Link's
 * companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LinkMapper : ResponseFieldMapper<MatchingScenarioQuery.Link> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Link =
        MatchingScenarioQuery.Link.invoke(responseReader)
}
