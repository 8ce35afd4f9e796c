/*
 * Writes each URI of the wrapped list, in order, as an item of the NXRN custom scalar, so its
 * conversion follows that type's mapping.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(
  private val value: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeCustom(CustomType.NXRN, it)
    }
  }
}
