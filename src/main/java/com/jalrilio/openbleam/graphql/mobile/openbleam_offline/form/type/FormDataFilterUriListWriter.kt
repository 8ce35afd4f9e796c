/*
 * Writes every URI in the list, in order, as the custom scalar CustomType.NXRN, so the client's
 * adapter for that scalar decides how each value is serialized.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

class FormDataFilterUriListWriter(private val `value`: List<URI>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    `value`.forEach { item ->
      listItemWriter.writeCustom(CustomType.NXRN, item)
    }
  }
}
