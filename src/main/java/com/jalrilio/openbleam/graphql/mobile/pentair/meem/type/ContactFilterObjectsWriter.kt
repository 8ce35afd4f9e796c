/*
 * Writes a list of contact filters as a GraphQL input list, with each filter written in order as a
 * nested object by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ContactFilterObjectsWriter(
  private val `value`: List<ContactFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
