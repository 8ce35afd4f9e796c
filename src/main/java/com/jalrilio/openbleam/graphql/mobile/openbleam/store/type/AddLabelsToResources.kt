/*
 * Builds the GraphQL input for labelling resources in a bucket, optionally narrowed by a filter,
 * and writes the labels with the LABEL custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToResources(
  val bucketId: URI,
  val filter: Input<ResourceFilter> = Input.absent(),
  val labels: List<String>
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("bucketId", CustomType.NXRN, bucketId)
    // With Input.absent() the filter field is left out entirely, and only a defined filter, which
    // may hold null, reaches writeObject.
    if (filter.defined) {
      writer.writeObject("filter", filter.value?.marshaller())
    }
    writer.writeList("labels") { listItemWriter ->
      labels.forEach { it ->
        listItemWriter.writeCustom(CustomType.LABEL, it)
      }
    }
  }
}
