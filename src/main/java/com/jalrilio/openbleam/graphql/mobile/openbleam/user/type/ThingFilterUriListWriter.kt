/*
 * Writes each URI of the held list as a GraphQL list item of the NXRN custom type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class ThingFilterUriListWriter(private val value: List<URI>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Items go out in list order, and an empty list writes no items.
      listItemWriter.writeCustom(CustomType.NXRN, it)
    }
  }
}
