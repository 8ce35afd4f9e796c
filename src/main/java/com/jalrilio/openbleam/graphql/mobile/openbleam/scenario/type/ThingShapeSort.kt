/*
 * Holds optional sort settings for thing-shape fields and writes them as a GraphQL input object.
 * Every field starts absent, and the marshaller checks each field's defined flag. Only defined
 * fields are written, with SortDirection values as their raw strings and metadata as a nested
 * object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ThingShapeSort(
  val name: Input<SortDirection?> = Input.absent(),
  val externalId: Input<SortDirection?> = Input.absent(),
  val metadata: Input<MetadataSort?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
  val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
  // Only fields that were explicitly set are written
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      // A field that is defined but holds null is still written, so it is sent as an explicit null
      // rather than left out.
      writer.writeString("name", name.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value?.rawValue)
    }
    if (metadata.defined) {
      // Nested sorting is handed to MetadataSort's own marshaller, and the marshaller passed is
      // null when the value is null.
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
