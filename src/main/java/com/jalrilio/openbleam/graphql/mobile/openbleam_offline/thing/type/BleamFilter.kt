/*
 * Builds a filter over things as a GraphQL input object and serializes it for the Apollo client.
 * Every parameter is an Input wrapper that defaults to absent. The marshaller writes only the
 * defined ones, in declaration order. Nested OR and AND lists recurse into each child filter's
 * marshaller, and ubcode ranges delegate to UbcodeRangeData's marshaller. Identifier, ubcode and
 * date values pass through the NXRN, UBCODE and DATETIME custom scalars.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Suffixes on a base name pick the comparison, such as _ne, _in, _nin, _exists, the ranges, and
 * the _lt, _lte, _gt and _gte date bounds. Dates are plain Strings that are handed to DATETIME
 * without being parsed here.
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
   * Presence is tested with defined, not with a null check. An Input built from null is defined
   * with a null value, so its key is written as an explicit null. An absent Input leaves the key
   * out entirely.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // Each child writes itself through its own marshaller, so nesting has no fixed depth. For
      // example, oR holding one filter with only id set to a and one with only workspace set to w
      // writes OR as two objects, {id: a} and {workspace: w}.
      writer.writeList("OR", oR.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      // Built exactly like OR with only the key changed, so any change to list handling must be
      // made in both places.
      writer.writeList("AND", aND.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // An empty list is still defined and writes an empty array, which is not the same request as
      // leaving id_in absent.
      writer.writeList("id_in", id_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeCustom(CustomType.NXRN, __item)
          }
        }
      })
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_in.defined) {
      writer.writeList("externalId_in", externalId_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeString(__item)
          }
        }
      })
    }
    if (externalId_exists.defined) {
      // A defined false is written rather than dropped, so false and absent send different
      // requests.
      writer.writeBoolean("externalId_exists", externalId_exists.value)
    }
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (workspace_ne.defined) {
      writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
    }
    if (ubcode_in.defined) {
      // Ubcode values are Strings, but they go through the UBCODE custom scalar rather than
      // writeString.
      writer.writeList("ubcode_in", ubcode_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeCustom(CustomType.UBCODE, __item)
          }
        }
      })
    }
    if (ubcode_nin.defined) {
      writer.writeList("ubcode_nin", ubcode_nin.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeCustom(CustomType.UBCODE, __item)
          }
        }
      })
    }
    if (ubcode_inRange.defined) {
      // The range is serialized by UbcodeRangeData's own marshaller.
      writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
    }
    if (ubcode_ninRange.defined) {
      writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Each date bound becomes its own key, and nothing checks that the bounds are consistent.
      // Setting creationDate_gte and creationDate_lt sends both keys as given.
      writer.writeCustom("creationDate", CustomType.DATETIME,
          creationDate.value)
    }
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME,
          creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME,
          creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME,
          creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME,
          creationDate_gte.value)
    }
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      // This group mirrors the creationDate group and uses the same DATETIME scalar for every
      // bound.
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME,
          lastUpdateDate.value)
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
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME,
          lastUpdateDate_gte.value)
    }
  }
}
