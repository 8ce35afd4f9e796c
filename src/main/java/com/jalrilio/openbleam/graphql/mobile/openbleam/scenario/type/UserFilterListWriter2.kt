/*
 * Writes each UserFilter as an object item, in list order, through its own marshaller; an empty
 * list produces no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter2(private val items: List<UserFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        items.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
        }
    }
}
