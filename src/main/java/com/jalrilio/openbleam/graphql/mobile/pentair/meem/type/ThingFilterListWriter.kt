/*
 * Writes a list of ThingFilter inputs as GraphQL list items, each one a nested object produced by
 * that filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter(
    private val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
