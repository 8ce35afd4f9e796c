/*
 * Builds the input object for deleting the resources in one bucket that match a filter. Writes
 * bucketId as NXRN, then the filter, then permanently if it is set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class DeleteResources(
  val bucketId: java.net.URI,
  /**
   * "filter" is required
   */
  val filter: ResourceFilter,
  val permanently: Input<Boolean> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("bucketId", CustomType.NXRN, bucketId)
    // The filter is written as a nested input object through ResourceFilter's own marshaller, not
    // as flat fields.
    writer.writeObject("filter", filter.marshaller())
    if (permanently.defined) {
      writer.writeBoolean("permanently", permanently.value)
    }
  }
}
