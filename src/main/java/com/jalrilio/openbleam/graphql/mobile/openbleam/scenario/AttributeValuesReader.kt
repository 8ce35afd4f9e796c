/*
 * Turns one list item into a MatchingScenarioQuery.Value by reading that item as an object through
 * ValueObjectReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseReader

internal object AttributeValuesReader :
    Function1<ResponseReader.ListItemReader, MatchingScenarioQuery.Value> {
    override fun invoke(reader: ResponseReader.ListItemReader): MatchingScenarioQuery.Value =
        reader.readObject(ValueObjectReader)
}
