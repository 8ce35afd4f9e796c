/*
 * Turns one list item into a MatchingScenarioQuery.Attribute by reading that item as an object
 * through AttributeObjectReader.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario

import com.apollographql.apollo.api.internal.ResponseReader

internal object ThingAttributesReader :
    Function1<ResponseReader.ListItemReader, MatchingScenarioQuery.Attribute> {
    override fun invoke(reader: ResponseReader.ListItemReader): MatchingScenarioQuery.Attribute =
        reader.readObject(AttributeObjectReader)
}
