/*
 * Wraps a list of CreateThing inputs for a bulk import and writes them as a GraphQL list under
 * things.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ImportThings(
  val things: List<CreateThing>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("things") { listItemWriter ->
      for (item_things in things) {
        // Each item writes itself through its own marshaller, in list order.
        listItemWriter.writeObject(item_things.marshaller())
      }
    }
  }
}
