/*
 * Writes each string of the list as one GraphQL input list item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringListWriter6(private val `value`: List<String>) : InputFieldWriter.ListWriter {
    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
      // Keeps list order; an empty list writes nothing.
      for (s: String in value) {
        listItemWriter.writeString(s)
      }
    }
  }
