/*
 * Emits every URI of the wrapped list, keeping list order, as an NXRN custom-scalar item; an empty
 * list yields an empty GraphQL list input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class UriItemsWriter2(private val value: List<URI>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in value) {
      listItemWriter.writeCustom(CustomType.NXRN, element)
    }
  }
}
