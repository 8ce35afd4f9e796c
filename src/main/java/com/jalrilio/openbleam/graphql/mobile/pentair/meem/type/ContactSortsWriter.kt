/*
 * Writes a list of contact sort entries as a GraphQL input list, with each entry written in order
 * as a nested object by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ContactSortsWriter(
  private val `value`: List<ContactSort>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
