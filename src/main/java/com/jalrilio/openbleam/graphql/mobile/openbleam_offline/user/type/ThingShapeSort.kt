/*
 * Holds one optional sort setting per field and turns them into GraphQL input fields. Each field
 * is written only when its Input is defined, so a field left at Input.absent() is omitted from the
 * request, while a defined Input holding null is passed on as null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ThingShapeSort(
  /**
   * sort by name.
   */
  val name: Input<SortDirection?> = Input.absent(),
  /**
   * sort by externalId.
   */
  val externalId: Input<SortDirection?> = Input.absent(),
  val metadata: Input<MetadataSort?> = Input.absent(),
  val createdBy: Input<SortDirection?> = Input.absent(),
  val creationDate: Input<SortDirection?> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection?> = Input.absent(),
  val lastUpdateDate: Input<SortDirection?> = Input.absent()
) : InputType {
  /**
   * SortDirection fields are written as their rawValue strings; metadata is written as a nested
   * object through the MetadataSort marshaller.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      writer.writeString("name", name.value?.rawValue)
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value?.rawValue)
    }
    if (metadata.defined) {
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
