/*
 * Builds the sort input for things. Each field may carry a sort direction, and metadata carries a
 * nested sort object. The marshaller checks the fields in declaration order and writes only those
 * whose Input is defined, so an instance built with all defaults serializes as an empty object. A
 * field given a null value still counts as defined and is written as an explicit null.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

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
      // Directions are sent as the strings in rawValue, so changing a SortDirection raw value
      // changes what the server receives for every field here.
      writer.writeString("name", name.value?.rawValue)
    }
    if (ubcode.defined) {
      writer.writeString("ubcode", ubcode.value?.rawValue)
    }
    if (uniqueId.defined) {
      writer.writeString("uniqueId", uniqueId.value?.rawValue)
    }
    if (metadata.defined) {
      // Metadata is written as a nested object built by its own marshaller, so its inner fields
      // follow the rules of MetadataSort.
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
