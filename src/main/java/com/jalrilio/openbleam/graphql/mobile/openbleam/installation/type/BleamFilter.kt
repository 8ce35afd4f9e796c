package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/** Filters for Bleams. */
data class BleamFilter(
    /** OR condition. */
    val oR: Input<MutableList<BleamFilter>> = Input.absent(),
    /** AND condition. */
    val aND: Input<MutableList<BleamFilter>> = Input.absent(),
    /** Equal to this unique resource identifier. */
    val id: Input<URI> = Input.absent(),
    /** Not equal to this unique resource identifier. */
    val id_ne: Input<URI> = Input.absent(),
    /** Equal to one of those unique resource identifiers. */
    val id_in: Input<MutableList<URI>> = Input.absent(),
    /** Equal to this external identifier. */
    val externalId: Input<String> = Input.absent(),
    /** Not equal to this external identifier. */
    val externalId_ne: Input<String> = Input.absent(),
    /** Equal to one of those external identifiers. */
    val externalId_in: Input<MutableList<String>> = Input.absent(),
    /** Has an external identifier if true, does not if false. */
    val externalId_exists: Input<Boolean> = Input.absent(),
    /** Equal to this workspace. */
    val workspace: Input<URI> = Input.absent(),
    /** Not equal to this workspace. */
    val workspace_ne: Input<URI> = Input.absent(),
    /** Equal to the resource whose Ubcode is equal to one of these Ubcodes. */
    val ubcode_in: Input<MutableList<String>> = Input.absent(),
    /** Equal to the resource whose Ubcode is not equal to any of these Ubcodes. */
    val ubcode_nin: Input<MutableList<String>> = Input.absent(),
    /** Equal to the resources whose Ubcodes are included in the given ranges. */
    val ubcode_inRange: Input<UbcodeRangeData> = Input.absent(),
    /** Equal to the resources whose Ubcodes are not included in the given ranges. */
    val ubcode_ninRange: Input<UbcodeRangeData> = Input.absent(),
    /** Created by this unique resource identifier. */
    val createdBy: Input<URI> = Input.absent(),
    /** Created at this specific date. */
    val creationDate: Input<String> = Input.absent(),
    /** Been created before this specific date. */
    val creationDate_lt: Input<String> = Input.absent(),
    /** Been created before or at this specific date. */
    val creationDate_lte: Input<String> = Input.absent(),
    /** Been created after this specific date. */
    val creationDate_gt: Input<String> = Input.absent(),
    /** Been created at this specific date or after. */
    val creationDate_gte: Input<String> = Input.absent(),
    /** Has been last updated by this unique resource identifier. */
    val lastUpdatedBy: Input<URI> = Input.absent(),
    /** Last updated at this specific date. */
    val lastUpdateDate: Input<String> = Input.absent(),
    /** Last updated before this specific date. */
    val lastUpdateDate_lt: Input<String> = Input.absent(),
    /** Last updated before or at this specific date. */
    val lastUpdateDate_lte: Input<String> = Input.absent(),
    /** Last updated after this specific date. */
    val lastUpdateDate_gt: Input<String> = Input.absent(),
    /** Last updated at this specific date or after. */
    val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  // Writes only the fields whose Input is defined, so a filter built with the defaults sends an
  // empty object. A field set through Input.fromNullable(null) is still defined and is sent as an
  // explicit null, which the server may read differently from an absent field.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // Each nested filter writes itself through its own marshaller, so OR and AND can nest to any
    // depth. A list that holds this same filter, directly or further down, would recurse without
    // end. A defined but null list makes the let yield no writer, so OR is written as null. An
    // empty list is written as an empty array.
    if (oR.defined) {
      it.writeList("OR", oR.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeObject(_item.marshaller()) } } })
    }
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeObject(_item.marshaller()) } } })
    }
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      it.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each identifier goes through the NXRN custom scalar one by one, so every entry, not just
      // the list, must suit that scalar's adapter.
      it.writeList("id_in", id_in.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeCustom(CustomType.NXRN, _item) } } })
    }
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      it.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_in.defined) {
      it.writeList("externalId_in", externalId_in.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeString(_item) } } })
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
    if (ubcode_in.defined) {
      // Ubcodes are held as plain strings but sent as the UBCODE custom scalar. Their format is
      // therefore checked by that scalar's adapter or by the server, not here.
      it.writeList("ubcode_in", ubcode_in.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeCustom(CustomType.UBCODE, _item) } } })
    }
    if (ubcode_nin.defined) {
      it.writeList("ubcode_nin", ubcode_nin.value?.let { _inputFieldValue -> InputFieldWriter.ListWriter { _listItemWriter -> _inputFieldValue.forEach { _item -> _listItemWriter.writeCustom(CustomType.UBCODE, _item) } } })
    }
    if (ubcode_inRange.defined) {
      // The range object writes its own fields through its own marshaller. A defined null value
      // sends ubcode_inRange as null.
      it.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
    }
    if (ubcode_ninRange.defined) {
      it.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
    }
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Dates stay strings on this side and are handed unchanged to the DATETIME scalar. Any
      // parsing or format check happens beyond this class.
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
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
