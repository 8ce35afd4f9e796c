package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

// Writes each filter of the list as a nested input object.
class `UserFilter$marshaller$$inlined$invoke$1$lambda$1`(private val value: List<UserFilter>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (item in value) {
            // Items are written in list order; an empty list writes no items.
            listItemWriter.writeObject(item.marshaller())
        }
    }
}
