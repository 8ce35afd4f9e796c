/*
 * Writes each UserFilter in the list, in order, as a nested input object produced by that filter's
 * own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter1(private val value: List<UserFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (it in value) {
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
