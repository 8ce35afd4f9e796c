/*
 * Writes each string of the held list as a plain string item of a GraphQL list input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterStringListWriter1(private val value: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Strings are written unchanged and in list order.
      listItemWriter.writeString(it)
    }
  }
}
