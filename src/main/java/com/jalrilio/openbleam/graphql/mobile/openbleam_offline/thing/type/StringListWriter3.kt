/*
 * Writes a list of non-null strings as plain GraphQL string items in list order; the element type
 * rules out null entries.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter3(private val `value`: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeString(item)
    }
  }
}
