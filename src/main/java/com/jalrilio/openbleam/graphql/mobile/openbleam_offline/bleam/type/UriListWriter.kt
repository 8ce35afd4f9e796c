/*
 * Writes each URI in the list as a custom scalar of type CustomType.NXRN, in list order. Its form
 * on the wire is decided by Apollo's handling of that custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter(
  val value: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (uri in value) {
      listItemWriter.writeCustom(CustomType.NXRN, uri)
    }
  }
}
