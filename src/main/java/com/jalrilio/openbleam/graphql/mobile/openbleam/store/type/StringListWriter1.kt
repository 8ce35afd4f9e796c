/*
 * Writes each held string, in list order, as one item of a GraphQL input list; an empty list
 * writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter1(
  private val strings: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    strings.forEach { options ->
      listItemWriter.writeString(options)
    }
  }
}
