/*
 * Writes each URI of the list, in order, as an NXRN custom scalar item, so that scalar's
 * conversion decides how it is sent.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriWriter(private val `value`: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
    }
}
