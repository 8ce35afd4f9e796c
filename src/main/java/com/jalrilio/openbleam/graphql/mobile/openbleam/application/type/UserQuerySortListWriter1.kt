/*
 * Writes each UserSort of the held list, in order, as a nested input object, so the server
 * receives the sort entries in the caller's order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserQuerySortListWriter1(
  private val `value`: List<UserSort>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
