package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

/**
 * Writes each string of the list as a plain string item.
 */
internal class UserFilterStringListWriter2(private val `value`: List<String?>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (`$item`: String? in value) {
      // Items are written in list order. A null item is passed to writeString unchanged.
      listItemWriter.writeString(`$item`)
    }
  }
}
