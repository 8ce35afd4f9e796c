/*
 * Writes a list of URIs as GraphQL custom scalar values of type CustomType.NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(private val uris: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (uri in uris) {
            // The adapter registered for NXRN turns each URI into the value that is sent.
            listItemWriter.writeCustom(CustomType.NXRN, uri)
        }
    }
}
