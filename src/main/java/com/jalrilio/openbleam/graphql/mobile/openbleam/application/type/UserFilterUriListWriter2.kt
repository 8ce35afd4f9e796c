/*
 * Sends every URI of the held list, keeping its order, as a CustomType.NXRN scalar item; an empty
 * list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UserFilterUriListWriter2(
  private val `value`: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeCustom(CustomType.NXRN, it)
    }
  }
}
