/*
 * Holds the sort keys for a resource listing and writes them into a GraphQL input object. Each key
 * is an Apollo Input that defaults to absent. The marshaller writes only the defined keys, in the
 * order they are declared, so an instance with nothing set writes no fields.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (name.defined) {
      val listItem = name.value
      // Enum keys are sent as their rawValue string, so DESC is written as "DESC". A key that is
      // defined but null passes null to the writer instead of being skipped.
      writer.writeString("name", listItem?.rawValue)
    }
    if (size.defined) {
      val listItem = size.value
      writer.writeString("size", listItem?.rawValue)
    }
    if (metadata.defined) {
      val listItem = metadata.value
      // metadata is the only nested object among the keys and is written by MetadataSort's own
      // marshaller.
      writer.writeObject("metadata", listItem?.marshaller())
    }
    if (createdBy.defined) {
      val listItem = createdBy.value
      writer.writeString("createdBy", listItem?.rawValue)
    }
    if (creationDate.defined) {
      val listItem = creationDate.value
      writer.writeString("creationDate", listItem?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      val listItem = lastUpdatedBy.value
      writer.writeString("lastUpdatedBy", listItem?.rawValue)
    }
    if (lastUpdateDate.defined) {
      val listItem = lastUpdateDate.value
      writer.writeString("lastUpdateDate", listItem?.rawValue)
    }
    if (lastDownloadedBy.defined) {
      val listItem = lastDownloadedBy.value
      writer.writeString("lastDownloadedBy", listItem?.rawValue)
    }
    if (lastDownloadDate.defined) {
      val listItem = lastDownloadDate.value
      writer.writeString("lastDownloadDate", listItem?.rawValue)
    }
    if (expirationDate.defined) {
      val listItem = expirationDate.value
      // expirationDate follows the same rule as the other keys: it is left out entirely unless the
      // caller defined it.
      writer.writeString("expirationDate", listItem?.rawValue)
    }
  }
}
