/*
 * Wraps a list of CreateThingShape inputs for a bulk import and writes them as a GraphQL list
 * under thingShapes.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ImportThingShapes(
  val thingShapes: List<CreateThingShape>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeList("thingShapes") { listItemWriter ->
      for (item_thingShapes in thingShapes) {
        // Each item writes itself through its own marshaller, in list order.
        listItemWriter.writeObject(item_thingShapes.marshaller())
      }
    }
  }
}
