/*
 * Maps a response reader to a MatchingScenarioQuery.CoverTemplate by forwarding the reader,
 * unchanged, to CoverTemplate's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CoverTemplateMapper : ResponseFieldMapper<MatchingScenarioQuery.CoverTemplate> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.CoverTemplate =
        MatchingScenarioQuery.CoverTemplate.invoke(responseReader)
}
