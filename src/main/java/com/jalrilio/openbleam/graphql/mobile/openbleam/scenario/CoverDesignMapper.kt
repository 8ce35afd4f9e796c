/*
 * Maps a response reader to a MatchingScenarioQuery.CoverDesign by passing the reader unchanged to
 * CoverDesign's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CoverDesignMapper : ResponseFieldMapper<MatchingScenarioQuery.CoverDesign> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.CoverDesign =
        MatchingScenarioQuery.CoverDesign.invoke(responseReader)
}
