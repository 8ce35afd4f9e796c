/*
 * Describes how resources are ordered in a GraphQL query: each field gives a direction for one
 * resource attribute, and metadata takes a nested sort object. The marshaller writes only defined
 * fields, so one instance can set a single key or several in one object.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      // Enum directions go out as their rawValue string; a defined null direction is written as
      // null.
      writer.writeString("name", name.value?.rawValue)
    }
    if (size.defined) {
      writer.writeString("size", size.value?.rawValue)
    }
    if (metadata.defined) {
      // Metadata sort is a nested input, so it is written as an object through its own marshaller.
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
      // The same defined check and rawValue write apply to every direction field, down to this
      // last one.
      writer.writeString("expirationDate", expirationDate.value?.rawValue)
    }
  }
}
