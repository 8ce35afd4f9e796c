/*
 * Maps a response reader to a MatchingScenarioQuery.Attribute by handing the reader straight to
 * that type's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AttributeMapper : ResponseFieldMapper<MatchingScenarioQuery.Attribute> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Attribute =
        MatchingScenarioQuery.Attribute.invoke(responseReader)
}
