/*
 * Writes each URI of the list as one list item of the NXRN custom scalar, leaving its encoding to
 * the adapter for that scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter
import java.net.URI

class UserFilterUrisListWriter(private val value: List<URI>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (value_ in value) {
      listItemWriter.writeCustom(CustomType.NXRN, value_)
    }
  }
}
