/*
 * Passes a list of strings to Apollo's input writer as a GraphQL list field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter3(private val strings: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        // Items keep list order, and an empty list writes no items.
        strings.forEach(listItemWriter::writeString)
    }
}
