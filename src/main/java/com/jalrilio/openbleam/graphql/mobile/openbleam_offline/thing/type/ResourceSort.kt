/*
 * Serializes one resource sort entry into GraphQL input fields, writing only the fields whose
 * Input is defined. Direction fields go out as the enum's raw string, and metadata is a nested
 * object. Any number of fields may be defined in one entry; each is written independently.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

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
  /**
   * Fields are written in the fixed order of the checks below, whatever order the caller set them
   * in.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (name.defined) {
      // rawValue gives the wire string, e.g. DESC becomes "DESC". A defined null direction writes
      // null instead.
      it.writeString("name", name.value?.rawValue)
    }
    if (size.defined) {
      it.writeString("size", size.value?.rawValue)
    }
    if (metadata.defined) {
      // Metadata sorting is a nested input object, so it uses MetadataSort's marshaller rather
      // than a string.
      it.writeObject("metadata", metadata.value?.marshaller())
    }
    if (createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.rawValue)
    }
    if (creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }
    if (lastUpdatedBy.defined) {
      it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }
    if (lastUpdateDate.defined) {
      it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }
    if (lastDownloadedBy.defined) {
      it.writeString("lastDownloadedBy", lastDownloadedBy.value?.rawValue)
    }
    if (lastDownloadDate.defined) {
      it.writeString("lastDownloadDate", lastDownloadDate.value?.rawValue)
    }
    if (expirationDate.defined) {
      it.writeString("expirationDate", expirationDate.value?.rawValue)
    }
  }
}
