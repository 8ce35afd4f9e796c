/*
 * Turns optional per-field sort choices for thing shapes into a GraphQL input object, writing only
 * the fields the caller set.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to Input.absent(), so a sort built with only one field set sends just that
 * key.
 */
data class ThingShapeSort(
  val name: Input<SortDirection> = Input.absent(),
  val externalId: Input<SortDirection> = Input.absent(),
  val metadata: Input<MetadataSort> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
  /**
   * Checks defined rather than null, so a field set to a null value is still written, as an
   * explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      // Sort directions go out as their raw enum strings.
      writer.writeString("name", name.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value?.rawValue)
    }
    if (metadata.defined) {
      // Metadata sorting is nested and written through that object's own marshaller.
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
    if (createdBy.defined) {
      writer.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      writer.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
  }
}
