/*
 * Turns every UserFilter in the list into one nested object item, in list order, by handing its
 * marshaller to the item writer.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterObjectsWriter2(private val `value`: List<UserFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeObject(it.marshaller()) }
    }
}
