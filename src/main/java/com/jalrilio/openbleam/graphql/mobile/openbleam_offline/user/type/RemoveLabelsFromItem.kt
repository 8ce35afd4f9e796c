/*
 * Serializes a request to remove labels from one item. The id is written through the NXRN scalar
 * adapter, and the required labels list is always written, each entry as a LABEL scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Remove labels from an item
 */
data class RemoveLabelsFromItem (
  val id: URI,
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("id", CustomType.NXRN, id)
    // An empty labels list is still written, as an empty array.
    writer.writeList("labels") { listItemWriter ->
      labels.forEach { labels_value ->
        listItemWriter.writeCustom(CustomType.LABEL, labels_value)
      }
    }
  }
}
