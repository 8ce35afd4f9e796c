/*
 * Streams each string of the given list, in order, as one item of a GraphQL input list.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class StringItemWriter3(private val values: List<String>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    values.forEach { listItemWriter.writeString(it) }
  }
}
