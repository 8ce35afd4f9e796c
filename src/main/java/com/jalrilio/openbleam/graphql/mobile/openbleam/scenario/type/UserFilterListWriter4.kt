/*
 * Writes every string in the list as a plain string item, in the list's order; an empty list
 * writes nothing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter4(private val items: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        items.forEach { value ->
            listItemWriter.writeString(value)
        }
    }
}
