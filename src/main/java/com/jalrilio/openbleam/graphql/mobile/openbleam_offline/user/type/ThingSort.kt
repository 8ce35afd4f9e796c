/*
 * Builds the sort-order input object, with one optional field per sortable attribute. Each field
 * is an Apollo Input, and marshaller() writes only the fields whose defined flag is set. An absent
 * field is left out of the request, while a field that is defined with a null value is passed to
 * the writer as null. Directions are written as their raw string, and metadata is handed to the
 * nested sort's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to Input.absent(), so ThingSort() writes no fields at all; a caller sets
 * only the keys it wants to sort by.
 */
data class ThingSort(
  val name: Input<SortDirection> = Input.absent(),
  val ubcode: Input<SortDirection> = Input.absent(),
  val uniqueId: Input<SortDirection> = Input.absent(),
  val metadata: Input<MetadataSort> = Input.absent(),
  val createdBy: Input<SortDirection> = Input.absent(),
  val creationDate: Input<SortDirection> = Input.absent(),
  val lastUpdatedBy: Input<SortDirection> = Input.absent(),
  val lastUpdateDate: Input<SortDirection> = Input.absent(),
  val lastPairedBy: Input<SortDirection> = Input.absent(),
  val lastPairDate: Input<SortDirection> = Input.absent(),
  val lastUnpairedBy: Input<SortDirection> = Input.absent(),
  val lastUnpairDate: Input<SortDirection> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (name.defined) {
      writer.writeString("name", name.value?.rawValue)
    }
    if (ubcode.defined) {
      writer.writeString("ubcode", ubcode.value?.rawValue)
    }
    if (uniqueId.defined) {
      writer.writeString("uniqueId", uniqueId.value?.rawValue)
    }
    if (metadata.defined) {
      // A defined but null metadata yields a null marshaller, which is passed to the writer
      // unchanged.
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
    if (lastPairedBy.defined) {
      writer.writeString("lastPairedBy", lastPairedBy.value?.rawValue)
    }
    if (lastPairDate.defined) {
      writer.writeString("lastPairDate", lastPairDate.value?.rawValue)
    }
    if (lastUnpairedBy.defined) {
      writer.writeString("lastUnpairedBy", lastUnpairedBy.value?.rawValue)
    }
    if (lastUnpairDate.defined) {
      writer.writeString("lastUnpairDate", lastUnpairDate.value?.rawValue)
    }
  }
}
