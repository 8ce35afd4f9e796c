/*
 * Input object for removing labels from resources in one bucket. Its marshaller writes the bucket
 * id as an NXRN custom scalar, an optional filter, and each label as a LABEL scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class RemoveLabelsFromResources(
  val bucketId: URI,
  val filter: Input<ResourceFilter> = Input.absent(),
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeCustom("bucketId", CustomType.NXRN, bucketId)
      // The filter field is left out of the request when it was never set. A defined Input holding
      // null still writes the field, with a null marshaller.
      if (filter.defined) {
        writer.writeObject("filter", filter.value?.marshaller())
      }
      writer.writeList(
          "labels"
      ) {
      for (item_labels in labels) {
        it.writeCustom(CustomType.LABEL, item_labels)
      }}
    }
  }
}
