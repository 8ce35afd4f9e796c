/*
 * Writes each string of the held list into the item writer in list order; an empty list writes no
 * items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter1(private val `value`: List<String>): InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeString(it) }
    }
}
