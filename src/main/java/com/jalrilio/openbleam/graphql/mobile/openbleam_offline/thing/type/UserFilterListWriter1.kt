/*
 * Writes each UserFilter as a nested input object through its own marshaller, and a null element
 * throws NullPointerException at the !! call.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class UserFilterListWriter1(private val `value`: List<UserFilter?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (item in `value`) {
      listItemWriter.writeObject(item!!.marshaller())
    }
  }
}
