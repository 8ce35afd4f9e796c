/*
 * Writes each ThingFilter of the held list, in order, as a nested object through its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.internal.InputFieldWriter

class ThingFilterListWriter3(val `value`: List<ThingFilter?>) : InputFieldWriter.ListWriter {
  override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
    for (element in `value`) {
      // A null element makes the !! throw, so the list must hold no nulls.
      listItemWriter.writeObject(element!!.marshaller())
    }
  }
}
