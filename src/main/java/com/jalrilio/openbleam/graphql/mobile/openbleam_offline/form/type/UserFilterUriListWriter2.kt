package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter
import java.net.URI

/**
 * Writes each URI of the list as an NXRN custom scalar.
 */
internal class UserFilterUriListWriter2(private val `value`: List<URI?>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (`$item`: URI? in value) {
      // Each item, including null, goes through the NXRN custom scalar in list order.
      listItemWriter.writeCustom(CustomType.NXRN, `$item`)
    }
  }
}
