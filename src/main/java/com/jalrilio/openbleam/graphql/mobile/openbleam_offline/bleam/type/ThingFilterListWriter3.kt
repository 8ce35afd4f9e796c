/*
 * Writes a list of ThingFilter inputs as GraphQL objects, handing each filter's own marshaller to
 * the item writer, in list order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter3(
  val value: List<ThingFilter>
) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (filter in value) {
      listItemWriter.writeObject(filter.marshaller())
    }
  }
}
