/*
 * Builds GraphQL input that attaches labels to an item identified by a URI.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    writer.writeList("labels") { listItemWriter ->
      for (item in labels) {
        // Each label is written through the LABEL custom scalar rather than as a plain string.
        listItemWriter.writeCustom(CustomType.LABEL, item)
      }
    }
  }
}
