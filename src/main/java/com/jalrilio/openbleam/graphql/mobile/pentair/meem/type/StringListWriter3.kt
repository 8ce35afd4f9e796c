/*
 * Emits every string in the held list as a separate GraphQL list item, in iteration order, through
 * the given item writer.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter3(
    private val value: List<String>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeString(value)
        }
    }
}
