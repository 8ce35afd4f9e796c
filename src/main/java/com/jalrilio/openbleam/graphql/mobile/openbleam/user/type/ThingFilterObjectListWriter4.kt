/*
 * Writes ThingFilter values as GraphQL list items.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterObjectListWriter4(private val value: List<ThingFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Each item is an object produced by that filter's marshaller, written in list order.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
