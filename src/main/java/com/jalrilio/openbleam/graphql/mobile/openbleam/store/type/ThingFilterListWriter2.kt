/*
 * Emits every held ThingFilter as an object list item, in order, with the filter's marshaller
 * writing its fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter2(
  private val filters: List<ThingFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    filters.forEach { options ->
      listItemWriter.writeObject(options.marshaller())
    }
  }
}
