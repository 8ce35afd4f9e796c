/*
 * Serializes a list of UserFilter input objects as a GraphQL list, one nested object per element
 * in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

class UserFilterItemsListWriter2(private val value: List<UserFilter>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (value_ in value) {
      // Each element writes its own fields through its marshaller; an empty list writes no items.
      listItemWriter.writeObject(value_.marshaller())
    }
  }
}
