/*
 * Maps a response reader to a MatchingScenarioQuery.Bleam by passing it unchanged to the companion
 * invoke function of Bleam.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class BleamMapper : ResponseFieldMapper<MatchingScenarioQuery.Bleam> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Bleam =
        MatchingScenarioQuery.Bleam.invoke(responseReader)
}
