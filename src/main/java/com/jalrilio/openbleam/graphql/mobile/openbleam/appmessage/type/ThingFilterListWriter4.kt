/*
 * Writes each ThingFilter of the wrapped list, in order, as a nested input object by passing that
 * filter's own marshaller to the item writer.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter4(
  private val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach { it ->
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
