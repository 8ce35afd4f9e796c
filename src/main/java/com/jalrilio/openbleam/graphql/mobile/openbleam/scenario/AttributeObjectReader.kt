/*
 * Usable wherever a function from ResponseReader to Attribute is expected; it delegates to the
 * Attribute constructor that takes a reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one Attribute from the reader of its object.
 */
internal object AttributeObjectReader : (ResponseReader) -> MatchingScenarioQuery.Attribute {
    override fun invoke(reader: ResponseReader): MatchingScenarioQuery.Attribute =
        MatchingScenarioQuery.Attribute(reader)
}
