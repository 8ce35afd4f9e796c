/*
 * Writes a list of URIs as a GraphQL input list, passing each element through the NXRN custom
 * scalar type rather than as a plain string.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class ContactFilterUrisWriter(
  private val `value`: List<URI>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeCustom(CustomType.NXRN, it)
    }
  }
}
