package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

/**
 * Writes each [UserFilter] of the list as a nested input object.
 */
internal class UserFilterObjectListWriter1(private val `value`: List<UserFilter?>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (`$item`: UserFilter? in value) {
      // A null element makes !! throw NullPointerException partway through the list, so the list
      // must contain no nulls.
      listItemWriter.writeObject(`$item`!!.marshaller())
    }
  }
}
