/*
 * Turns a set of optional filter conditions into a GraphQL input object for Apollo's writer. Each
 * property wraps its value in Input, and the marshaller writes only the keys whose Input is
 * defined, so one filter sends just the conditions a caller set. OR and AND hold nested filters
 * that serialize through the same marshaller at any depth. Identifiers go out as the NXRN custom
 * scalar, dates as DATETIME, codes as UBCODE, and the two code ranges are handed to
 * UbcodeRangeData's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so BleamFilter(externalId = Input.fromNullable("x"))
 * serializes to the single key externalId.
 */
data class BleamFilter(
  val oR: Input<List<BleamFilter>> = Input.absent(),
  val aND: Input<List<BleamFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_ne: Input<URI> = Input.absent(),
  val id_in: Input<List<URI>> = Input.absent(),
  val externalId: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_in: Input<List<String>> = Input.absent(),
  val externalId_exists: Input<Boolean> = Input.absent(),
  val workspace: Input<URI> = Input.absent(),
  val workspace_ne: Input<URI> = Input.absent(),
  val ubcode_in: Input<List<String>> = Input.absent(),
  val ubcode_nin: Input<List<String>> = Input.absent(),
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
   * A new marshaller object is built on each call and reads this instance's fields when marshal
   * runs; keys are written in declaration order.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // Testing defined rather than value skips an absent field completely, while a field defined
      // with a null value still reaches the writer and is sent as an explicit null.
      if (oR.defined) {
        // Each nested filter writes itself through its own marshaller, so deeper OR and AND levels
        // follow the same rules; a null list gives a null ListWriter instead of an empty list.
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }})
      }
      // The wire key is the upper-case AND, not the property name aND.
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }})
      }
      // The URI is passed as is to the NXRN scalar, so how it becomes text depends on the client's
      // mapping for that scalar.
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      // Each list item is written as its own NXRN value, in list order.
      if (id_in.defined) {
        writer.writeList("id_in", id_in.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
          }})
      }
      if (externalId.defined) {
        writer.writeString("externalId", externalId.value)
      }
      if (externalId_ne.defined) {
        writer.writeString("externalId_ne", externalId_ne.value)
      }
      if (externalId_in.defined) {
        writer.writeList("externalId_in", externalId_in.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeString(it) }
          }})
      }
      // Unlike the other fields, this sends a Boolean, so false and null are distinct values.
      if (externalId_exists.defined) {
        writer.writeBoolean("externalId_exists", externalId_exists.value)
      }
      if (workspace.defined) {
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      if (workspace_ne.defined) {
        writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
      }
      // Codes are plain Strings here but are written as the UBCODE scalar, not as GraphQL strings.
      if (ubcode_in.defined) {
        writer.writeList("ubcode_in", ubcode_in.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
          }})
      }
      if (ubcode_nin.defined) {
        writer.writeList("ubcode_nin", ubcode_nin.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
          }})
      }
      // The range object serializes itself; a defined null value gives a null marshaller, so the
      // key is sent as null.
      if (ubcode_inRange.defined) {
        writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
      }
      if (ubcode_ninRange.defined) {
        writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
      }
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      // Dates stay Strings and are passed to DATETIME unparsed, so their format is whatever the
      // caller supplies.
      if (creationDate.defined) {
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      // Each bound is a separate key, so setting both a lower bound such as creationDate_gte and
      // an upper bound such as creationDate_lt sends one range as two conditions.
      if (creationDate_lt.defined) {
        writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
      }
      if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME,
		    creationDate_lte.value)
      }
      if (creationDate_gt.defined) {
        writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
      }
      if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME,
		    creationDate_gte.value)
      }
      // The last-update fields mirror the creation fields: an NXRN author, then an exact date and
      // four bounds.
      if (lastUpdatedBy.defined) {
        writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
      }
      if (lastUpdateDate.defined) {
        writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
      }
      if (lastUpdateDate_lt.defined) {
        writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME,
		    lastUpdateDate_lt.value)
      }
      if (lastUpdateDate_lte.defined) {
        writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME,
		    lastUpdateDate_lte.value)
      }
      if (lastUpdateDate_gt.defined) {
        writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME,
		    lastUpdateDate_gt.value)
      }
      // This is the final key written; absent fields after the last defined one add nothing.
      if (lastUpdateDate_gte.defined) {
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME,
		    lastUpdateDate_gte.value)
      }
    }
  }
}
