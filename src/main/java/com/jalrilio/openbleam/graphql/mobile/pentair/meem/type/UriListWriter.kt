/*
 * Writes each URI of the list, in order, as a list item of custom scalar type CustomType.NXRN
 * through Apollo's item writer.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(
    private val value: List<URI>
) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (value in value) {
            listItemWriter.writeCustom(CustomType.NXRN, value)
        }
    }
}
