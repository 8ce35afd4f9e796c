/*
 * Passes a list of strings to Apollo's list item writer one at a time, keeping order; empty lists
 * write nothing.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter2(
    private val value: List<String>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeString(value)
        }
    }
}
