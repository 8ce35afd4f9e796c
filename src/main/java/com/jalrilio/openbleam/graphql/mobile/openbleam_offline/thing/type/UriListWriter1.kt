/*
 * Writes each URI of the list, in order, as an NXRN custom scalar item; an empty list produces an
 * empty GraphQL list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriListWriter1(private val `value`: List<URI>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeCustom(CustomType.NXRN, item)
    }
  }
}
