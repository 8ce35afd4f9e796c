/*
 * Writes the held strings one by one, in list order, as plain string items of a GraphQL list input
 * value.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterStringListWriter3(
  private val `value`: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeString(it)
    }
  }
}
