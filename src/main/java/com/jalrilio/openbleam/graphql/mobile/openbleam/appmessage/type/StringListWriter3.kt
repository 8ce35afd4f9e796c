/*
 * Writes each string of the wrapped list, in list order, as one item of a GraphQL input list; an
 * empty list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter3(
  private val value: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeString(it)
    }
  }
}
