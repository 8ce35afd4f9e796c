/*
 * Writes each UserFilter of the list, in order, as a nested input object through its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterItemWriter1(private val values: List<UserFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    values.forEach { listItemWriter.writeObject(it.marshaller()) }
  }
}
