/*
 * Describes one sort entry for a resource query. Nine fields take a SortDirection and one takes a
 * nested MetadataSort. The marshaller checks each field on its own and writes only those that are
 * defined, so one entry may carry several sort keys. Directions go out as their raw strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ResourceSort(
  val name: `Input`<SortDirection> = `Input`.absent(),
  val size: `Input`<SortDirection> = `Input`.absent(),
  val metadata: `Input`<MetadataSort> = `Input`.absent(),
  val createdBy: `Input`<SortDirection> = `Input`.absent(),
  val creationDate: `Input`<SortDirection> = `Input`.absent(),
  val lastUpdatedBy: `Input`<SortDirection> = `Input`.absent(),
  val lastUpdateDate: `Input`<SortDirection> = `Input`.absent(),
  val lastDownloadedBy: `Input`<SortDirection> = `Input`.absent(),
  val lastDownloadDate: `Input`<SortDirection> = `Input`.absent(),
  val expirationDate: `Input`<SortDirection> = `Input`.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if(name.defined) {
      // A direction that is defined but null becomes a null string through `?.`. For example, name
      // = Input.optional(null) writes name as null instead of leaving it out.
      it.writeString("name", name.value?.rawValue)
    }

    if(size.defined) {
      it.writeString("size", size.value?.rawValue)
    }

    if(metadata.defined) {
      // Unlike the other fields, metadata is written as a nested object through MetadataSort's own
      // marshaller.
      it.writeObject("metadata", metadata.value?.marshaller())
    }

    if(createdBy.defined) {
      it.writeString("createdBy", createdBy.value?.rawValue)
    }

    if(creationDate.defined) {
      it.writeString("creationDate", creationDate.value?.rawValue)
    }

    if(lastUpdatedBy.defined) {
      it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
    }

    if(lastUpdateDate.defined) {
      it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
    }

    if(lastDownloadedBy.defined) {
      it.writeString("lastDownloadedBy", lastDownloadedBy.value?.rawValue)
    }

    if(lastDownloadDate.defined) {
      it.writeString("lastDownloadDate", lastDownloadDate.value?.rawValue)
    }

    if(expirationDate.defined) {
      it.writeString("expirationDate", expirationDate.value?.rawValue)
    }
  }
}
