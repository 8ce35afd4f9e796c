/*
 * Holds the sort input for thing shapes, and its marshaller writes only the fields whose Input is
 * defined, so fields left at their absent default are omitted from the request.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Contains sorting attributes used to sort on attributes of a thing shape.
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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A field that is defined but holds null is still written, because the safe call passes null
      // as the value; only absent fields are skipped.
      if (name.defined) {
        // Each sort direction is sent as its rawValue string rather than as the enum object.
        writer.writeString("name", name.value?.rawValue)
      }
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value?.rawValue)
      }
      if (metadata.defined) {
        // Metadata is written as a nested object whose own marshaller writes its fields.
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
}
