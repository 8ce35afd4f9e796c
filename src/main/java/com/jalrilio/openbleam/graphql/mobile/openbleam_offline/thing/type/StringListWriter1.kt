/*
 * Writes each nullable string of the wrapped list, in order, as a plain GraphQL string item; an
 * empty list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter1(private val `value`: List<String?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeString(item)
    }
  }
}
