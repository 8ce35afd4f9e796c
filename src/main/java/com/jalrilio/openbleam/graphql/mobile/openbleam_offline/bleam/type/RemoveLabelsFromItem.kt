/*
 * Apollo input object that removes labels from one item: it sends the item's id and the labels to
 * remove, each as a custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemoveLabelsFromItem(val id: URI, val labels: List<String>) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The id is written as the NXRN custom scalar, so its encoding depends on the adapter
      // registered for that type, not on URI.toString alone.
      writer.writeCustom("id", CustomType.NXRN, id)
      // Each label is written as the LABEL custom scalar, keeping list order.
      writer.writeList("labels") { listItemWriter ->
        labels.forEach { listItemWriter.writeCustom(CustomType.LABEL, it) }
      }
    }
  }
}
