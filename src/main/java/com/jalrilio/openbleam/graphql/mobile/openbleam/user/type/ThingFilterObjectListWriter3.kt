/*
 * Serializes a ThingFilter list for a GraphQL list field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterObjectListWriter3(private val value: List<ThingFilter>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    value.forEach {
      // Each element is written as an object through its own marshaller, so nested filters are
      // handled the same way.
      listItemWriter.writeObject(it.marshaller())
    }
  }
}
