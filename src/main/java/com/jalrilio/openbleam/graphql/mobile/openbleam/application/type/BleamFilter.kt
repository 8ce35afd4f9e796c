/*
 * Describes a filter for querying Bleam records and serializes it as an Apollo GraphQL input
 * object. Every constructor property is an Input that defaults to absent. marshaller() visits the
 * properties in a fixed order and writes only the ones marked defined, so an absent property is
 * left out of the request, while one defined with a null value is sent as an explicit null. OR and
 * AND hold nested filters that serialize themselves recursively, so callers can build boolean
 * trees of conditions.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property is written under its own name, except oR and aND, which go out as OR and AND.
 * Suffixed variants have separate keys and can be combined, e.g. creationDate_gte and
 * creationDate_lt together bound a date window.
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
   * Returns a new stateless marshaller that reads the properties only when marshal runs.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (oR.defined) {
        // If oR is defined with a null value, the let yields null and writeList sends null rather
        // than a list. With listOf(a, b), two objects are written, each through its own
        // marshaller, which recurses into its OR and AND.
        writer.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      if (aND.defined) {
        // Handled like OR. An empty list is still written as an empty list, not omitted.
        writer.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      if (id.defined) {
        // URIs are passed through the NXRN custom scalar, so the client's registered adapter for
        // that type produces the wire value.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      if (id_in.defined) {
        // Each list element is written separately as an NXRN scalar.
        writer.writeList("id_in", id_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
          }
        })
      }
      if (externalId.defined) {
        // externalId values are written as plain strings with no scalar conversion.
        writer.writeString("externalId", externalId.value)
      }
      if (externalId_ne.defined) {
        writer.writeString("externalId_ne", externalId_ne.value)
      }
      if (externalId_in.defined) {
        writer.writeList("externalId_in", externalId_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeString(it) }
          }
        })
      }
      if (externalId_exists.defined) {
        // A defined null is written as null; it does not default to false.
        writer.writeBoolean("externalId_exists", externalId_exists.value)
      }
      if (workspace.defined) {
        // workspace uses the same NXRN scalar as id.
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      if (workspace_ne.defined) {
        writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
      }
      if (ubcode_in.defined) {
        // The codes are Kotlin Strings but go through the UBCODE custom scalar rather than
        // writeString.
        writer.writeList("ubcode_in", ubcode_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
          }
        })
      }
      if (ubcode_nin.defined) {
        writer.writeList("ubcode_nin", ubcode_nin.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
          }
        })
      }
      if (ubcode_inRange.defined) {
        // The range is nested as an object built by UbcodeRangeData's own marshaller; a defined
        // null is sent as null.
        writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
      }
      if (ubcode_ninRange.defined) {
        writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
      }
      if (createdBy.defined) {
        // The audit user fields createdBy and lastUpdatedBy are NXRN scalars, like id.
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // Dates stay Strings here and are handed to the DATETIME scalar without parsing or checks,
        // so the caller supplies the expected format.
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      if (creationDate_lt.defined) {
        writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
      }
      if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
      }
      if (creationDate_gt.defined) {
        writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
      }
      if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
      }
      if (lastUpdatedBy.defined) {
        writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
      }
      if (lastUpdateDate.defined) {
        // This group follows the creationDate group, one key per comparison suffix.
        writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
      }
      if (lastUpdateDate_lt.defined) {
        writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
      }
      if (lastUpdateDate_lte.defined) {
        writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
      }
      if (lastUpdateDate_gt.defined) {
        writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
      }
      if (lastUpdateDate_gte.defined) {
        // This is the final field; the writer receives keys in declaration order.
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
      }
    }
  }
}
