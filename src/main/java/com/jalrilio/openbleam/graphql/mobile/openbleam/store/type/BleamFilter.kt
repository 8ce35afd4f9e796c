/*
 * Defines a GraphQL filter input and serializes it into request variables through Apollo's input
 * marshalling. Every field starts as an absent Input, and the marshaller writes a key only for
 * fields marked defined, so unset fields are left out rather than sent as null. OR and AND hold
 * nested filters of the same type, each written by its own marshaller, so condition trees
 * serialize recursively. Identifier, code and date fields go through the NXRN, UBCODE and DATETIME
 * custom scalar adapters.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property writes a key with the same name and suffix; only oR and aND differ, written as
 * "OR" and "AND".
 */
data class BleamFilter(
  val oR: Input<List<BleamFilter>> = Input.absent(),
  val aND: Input<List<BleamFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_ne: Input<URI> = Input.absent(),
  val id_in: Input<List<URI?>> = Input.absent(),
  val externalId: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_in: Input<List<String?>> = Input.absent(),
  val externalId_exists: Input<Boolean> = Input.absent(),
  val workspace: Input<URI> = Input.absent(),
  val workspace_ne: Input<URI> = Input.absent(),
  val ubcode_in: Input<List<String?>> = Input.absent(),
  val ubcode_nin: Input<List<String?>> = Input.absent(),
  val ubcode_inRange: Input<UbcodeRangeData> = Input.absent(),
  val ubcode_ninRange: Input<UbcodeRangeData> = Input.absent(),
  val createdBy: Input<URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val lastUpdatedBy: Input<URI> = Input.absent(),
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  /**
   * Fields are checked in declaration order, so keys are emitted in constructor order.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // A defined input holding null reaches writeList as null, because ?.let skips building the
    // ListWriter, while an empty list writes no items. For example, oR = Input.fromNullable(null)
    // sends OR as null, but leaving oR absent omits the key.
    if (oR.defined) {
      it.writeList("OR", oR.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeObject(_item.marshaller()) }
      } })
    }
    // Each child filter contributes only its own defined fields, so AND inside OR inside AND nests
    // as deep as the lists go.
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeObject(_item.marshaller()) }
      } })
    }
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      it.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // Each item, including a null entry the list type allows, goes separately to the NXRN adapter.
    if (id_in.defined) {
      it.writeList("id_in", id_in.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeCustom(CustomType.NXRN, _item) }
      } })
    }
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      it.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_in.defined) {
      it.writeList("externalId_in", externalId_in.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeString(_item) }
      } })
    }
    if (externalId_exists.defined) {
      it.writeBoolean("externalId_exists", externalId_exists.value)
    }
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (workspace_ne.defined) {
      it.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
    }
    // Entries go through the UBCODE adapter, unlike externalId_in, which writes raw strings.
    if (ubcode_in.defined) {
      it.writeList("ubcode_in", ubcode_in.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeCustom(CustomType.UBCODE, _item) }
      } })
    }
    if (ubcode_nin.defined) {
      it.writeList("ubcode_nin", ubcode_nin.value?.let { _list -> InputFieldWriter.ListWriter { _listItemWriter ->
          _list.forEach { _item -> _listItemWriter.writeCustom(CustomType.UBCODE, _item) }
      } })
    }
    // The range is written by UbcodeRangeData's own marshaller, and a defined null range passes
    // null to writeObject.
    if (ubcode_inRange.defined) {
      it.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
    }
    if (ubcode_ninRange.defined) {
      it.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
    }
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // The dates are held as Strings, so any format handling is left to the DATETIME adapter.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      // A filter with every field absent writes an empty object.
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
