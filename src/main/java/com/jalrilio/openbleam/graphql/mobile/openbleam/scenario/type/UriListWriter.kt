/*
 * Writes each URI of the held list, in order, as a list item of the custom scalar type
 * CustomType.NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(val `value`: List<URI?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in `value`) {
      // Null URIs are passed through unchanged.
      listItemWriter.writeCustom(CustomType.NXRN, element)
    }
  }
}
