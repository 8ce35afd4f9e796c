/*
 * Writes each UserSort of the sort list, in order, as a nested object item built by that element's
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserQueryListWriter1(private val value: List<UserSort>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (it in value) {
            listItemWriter.writeObject(it.marshaller())
        }
    }
}
