/*
 * Turns a list of strings into list items one by one, keeping their order and writing each as a
 * plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterStringListWriter2(private val value: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (it in value) {
            listItemWriter.writeString(it)
        }
    }
}
