/*
 * Maps a response reader to the query's top-level MatchingScenarioQuery.Data by delegating to
 * Data's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DataMapper : ResponseFieldMapper<MatchingScenarioQuery.Data> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Data =
        MatchingScenarioQuery.Data.invoke(responseReader)
}
