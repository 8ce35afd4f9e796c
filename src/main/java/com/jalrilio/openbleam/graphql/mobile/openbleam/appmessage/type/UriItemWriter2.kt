/*
 * Writes each URI of the list, in order, as a list item of the custom scalar type CustomType.NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriItemWriter2(private val values: List<URI>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    values.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
  }
}
