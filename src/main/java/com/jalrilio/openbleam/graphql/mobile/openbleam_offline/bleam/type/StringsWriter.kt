/*
 * Sends every string in the list, in list order, as one item of a GraphQL input list; an empty
 * list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringsWriter(private val `value`: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeString(it) }
    }
}
