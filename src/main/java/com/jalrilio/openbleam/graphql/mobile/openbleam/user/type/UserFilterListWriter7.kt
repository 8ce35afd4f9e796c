package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Writes each URI of the list as an NXRN custom scalar.
class `UserFilter$marshaller$$inlined$invoke$1$lambda$7`(private val value: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (item in value) {
            // Each URI goes to the writer unchanged as NXRN; list order is kept.
            listItemWriter.writeCustom(CustomType.NXRN, item)
        }
    }
}
