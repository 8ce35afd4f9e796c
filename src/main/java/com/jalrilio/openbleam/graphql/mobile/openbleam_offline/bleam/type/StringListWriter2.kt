/*
 * Writes a list of strings into a GraphQL input list, one writeString call per element, keeping
 * list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter2(
  val value: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    // An empty list writes no items.
    for (s in value) {
      listItemWriter.writeString(s)
    }
  }
}
