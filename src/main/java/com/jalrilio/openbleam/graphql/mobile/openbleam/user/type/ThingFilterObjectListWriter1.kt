/*
 * Writes a list of ThingFilter values into a GraphQL list input.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterObjectListWriter1(private val value: List<ThingFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Each filter becomes a nested object built by its own marshaller, in list order.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
