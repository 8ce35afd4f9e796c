/*
 * Builds the input object for removing labels from one item, given the item's URI id and the
 * labels to remove.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveLabelsFromItem(
    val id: URI,
    val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      writer.writeCustom("id", CustomType.NXRN, id)
      // Each label goes through the LABEL custom scalar adapter rather than writeString, so the
      // adapter registered for that type encodes it.
      writer.writeList("labels") { listItemWriter ->
        labels.forEach { value ->
          listItemWriter.writeCustom(CustomType.LABEL, value)
        }
      }
    }
  }
}
