/*
 * Writes each non-null UserFilter, in list order, as a nested GraphQL input object produced by
 * that filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter2(private val `value`: List<UserFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeObject(item.marshaller())
    }
  }
}
