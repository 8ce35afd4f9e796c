/*
 * Writes a list of strings as a GraphQL input list, one string element per entry in order; an
 * empty list writes no elements.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ContactFilterStringsWriter(
  private val `value`: List<String>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeString(it)
    }
  }
}
