/*
 * Writes each string of the held list as one list item, in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter1(val `value`: List<String?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in `value`) {
      // Null elements are handed to writeString as they are.
      listItemWriter.writeString(element)
    }
  }
}
