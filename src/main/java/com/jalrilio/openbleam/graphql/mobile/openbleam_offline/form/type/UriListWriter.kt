/*
 * Writes a list of URIs into Apollo's list writer as custom scalar items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(
    private val `value`: List<URI>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        value.forEach {
            // Each URI is written as the NXRN custom scalar, one item per element in list order.
            listItemWriter.writeCustom(CustomType.NXRN, it)
        }
    }
}
