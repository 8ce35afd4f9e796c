/*
 * Writes each ThingFilter of the held list as a list item.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterObjectListWriter2(private val value: List<ThingFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // The item's fields come from that filter's marshaller, and items keep the list's order.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
