/*
 * Writes the held strings as GraphQL list items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterStringListWriter3(private val value: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Each string becomes one plain string item, and the order of the list is kept.
      listItemWriter.writeString(it)
    }
  }
}
