/*
 * Writes each string of the list, in list order, as one GraphQL list item; an empty list writes no
 * items.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter(
    private val value: List<String>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeString(value)
        }
    }
}
