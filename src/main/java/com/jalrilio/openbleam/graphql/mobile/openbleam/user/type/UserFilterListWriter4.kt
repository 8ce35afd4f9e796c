/*
 * Sends every string in list order as a plain string item without any custom scalar adapter, and
 * an empty list writes nothing.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class `UserFilter$marshaller$$inlined$invoke$1$lambda$4`(private val value: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (item in value) {
            listItemWriter.writeString(item)
        }
    }
}
