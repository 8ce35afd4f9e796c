/*
 * Describes one sort key for a resource query as a GraphQL input object. Each field sets a
 * direction for one resource property, and metadata nests a MetadataSort object. The marshaller
 * writes only the defined fields, in declaration order, and turns each direction into its raw
 * string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Nothing here limits how many fields one instance sets; every defined field is written into the
 * same object.
 */
data class ResourceSort(
  val name: Input<SortDirection> = Input.absent(),
  val size: Input<SortDirection> = Input.absent(),
  val metadata: Input<MetadataSort> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent(),
  val lastDownloadedBy: Input<SortDirection> = Input.absent(),
  val lastDownloadDate: Input<SortDirection> = Input.absent(),
  val expirationDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      // Directions go over the wire as their rawValue strings, so SortDirection.DESC writes
      // "DESC"; a defined null writes null.
      writer.writeString("name", name.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (metadata.defined) {
      // Unlike the direction fields, metadata is a nested object written by MetadataSort's own
      // marshaller.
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
    if (lastDownloadedBy.defined) {
      writer.writeString("lastDownloadedBy", lastDownloadedBy.value?.rawValue)
    }
    if (lastDownloadDate.defined) {
      writer.writeString("lastDownloadDate", lastDownloadDate.value?.rawValue)
    }
    if (expirationDate.defined) {
      writer.writeString("expirationDate", expirationDate.value?.rawValue)
    }
  }
}
