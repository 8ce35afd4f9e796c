/*
 * Writes each UserFilter of the held list, in order, as a nested input object built by that
 * filter's marshaller; an empty list writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterObjectListWriter2(
  private val `value`: List<UserFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
