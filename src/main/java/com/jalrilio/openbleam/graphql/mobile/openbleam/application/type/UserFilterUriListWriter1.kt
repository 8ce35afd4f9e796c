/*
 * Writes each URI of the held list, in order, as a list item of custom scalar type
 * CustomType.NXRN, so that type's registered adapter handles conversion.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UserFilterUriListWriter1(
  private val `value`: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeCustom(CustomType.NXRN, it)
    }
  }
}
