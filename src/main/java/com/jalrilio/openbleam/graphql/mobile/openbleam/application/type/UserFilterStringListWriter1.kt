/*
 * Writes the held strings, in list order, as plain string items of a GraphQL list input, with no
 * conversion or filtering applied.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterStringListWriter1(
  private val `value`: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeString(it)
    }
  }
}
