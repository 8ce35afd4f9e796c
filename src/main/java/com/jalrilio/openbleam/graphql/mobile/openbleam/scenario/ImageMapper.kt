/*
 * Maps a response reader to a MatchingScenarioQuery.Image by passing the reader unchanged to
 * Image's companion invoke function.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ImageMapper : ResponseFieldMapper<MatchingScenarioQuery.Image> {
    override fun map(responseReader: ResponseReader): MatchingScenarioQuery.Image =
        MatchingScenarioQuery.Image.invoke(responseReader)
}
