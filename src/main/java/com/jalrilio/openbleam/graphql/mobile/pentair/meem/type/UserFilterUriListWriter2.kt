/*
 * Serializes a URI list item by item, in order, tagging every element with the custom scalar type
 * CustomType.NXRN when it is written.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UserFilterUriListWriter2(private val value: List<URI>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
        for (it in value) {
            listItemWriter.writeCustom(CustomType.NXRN, it)
        }
    }
}
