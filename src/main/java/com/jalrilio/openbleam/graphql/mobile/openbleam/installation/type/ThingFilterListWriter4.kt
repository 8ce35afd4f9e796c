/*
 * Writes each ThingFilter in the list as a nested input object inside a GraphQL list field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter4(private val filters: List<ThingFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (filter in filters) {
            // Each filter's own marshaller writes its fields, so this loop only sets the order and
            // the count.
            listItemWriter.writeObject(filter.marshaller())
        }
    }
}
