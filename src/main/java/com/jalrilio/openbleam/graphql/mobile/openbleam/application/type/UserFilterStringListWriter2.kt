/*
 * Sends every string of the held list, keeping its order, as a plain string item; an empty list
 * produces an empty list input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterStringListWriter2(
  private val `value`: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeString(it)
    }
  }
}
