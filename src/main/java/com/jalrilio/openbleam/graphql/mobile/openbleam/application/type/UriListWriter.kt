/*
 * Writes each URI in list order as a custom scalar of type CustomType.NXRN, so its serialized form
 * depends on how that custom type is handled.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(private val `value`: List<URI>): InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach { listItemWriter.writeCustom(CustomType.NXRN,
                it) }
    }
}
