/*
 * Emits every UserFilter as one object item of a GraphQL list, each serialized by its own
 * marshaller, in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterItemsWriter2(private val value: List<UserFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in value) {
      listItemWriter.writeObject(element.marshaller())
    }
  }
}
