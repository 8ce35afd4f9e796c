/*
 * Serializes a string list into GraphQL list items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterStringListWriter2(private val value: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Each string is written as one item, in list order.
      listItemWriter.writeString(it)
    }
  }
}
