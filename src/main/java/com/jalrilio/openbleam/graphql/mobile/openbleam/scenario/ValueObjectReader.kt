/*
 * The same shape for Value: a reusable function object that builds each Value through the
 * constructor taking a reader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds one Value from the reader of its object.
 */
internal object ValueObjectReader : (ResponseReader) -> MatchingScenarioQuery.Value {
    override fun invoke(reader: ResponseReader): MatchingScenarioQuery.Value =
        MatchingScenarioQuery.Value(reader)
}
