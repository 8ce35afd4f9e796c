package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Types sort entries
 *
 * @param name Name field sort direction
 * @param externalId External ID sort direction
 * @param metadata Metadata sorting entries
 * @param createdBy Created by field sort direction
 * @param creationDate Creation date field sort direction
 * @param lastUpdatedBy Last updated by field sort direction
 * @param lastUpdateDate Last update date field sort direction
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
   * Only defined fields are written, in declaration order. A defined Input holding null sends an
   * explicit null for that key.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      // Sort directions are sent as their raw enum names.
      writer.writeString("name", name.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value?.rawValue)
    }
    if (metadata.defined) {
      // Metadata is nested using the MetadataSort marshaller. A null value writes null, not an
      // empty object.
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
