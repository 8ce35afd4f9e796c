/*
 * Writes each string of the given list as one GraphQL list item, keeping list order; an empty list
 * writes no items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter.ListItemWriter
import com.apollographql.apollo.api.internal.InputFieldWriter.ListWriter

class UserFilterStringsListWriter2(private val value: List<String>) : ListWriter {
  override fun write(listItemWriter: ListItemWriter) {
    for (value_ in value) {
      listItemWriter.writeString(value_)
    }
  }
}
