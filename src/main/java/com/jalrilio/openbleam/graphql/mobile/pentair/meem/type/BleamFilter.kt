/*
 * Turns a set of optional filter conditions into a GraphQL input object for the Apollo client.
 * Every constructor parameter is an Apollo Input that defaults to absent, and the marshaller
 * writes a key only for inputs marked defined, so callers set just the conditions they need. OR
 * and AND hold lists of further filters, each written through its own marshaller, so conditions
 * can nest to any depth. Identifiers, codes and dates go through writeCustom with a CustomType
 * tag, while plain strings and booleans use the basic writers.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Being a data class, two filters with equal inputs compare equal, and copy() can derive a variant
 * that changes a few conditions and keeps the rest.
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
   * Nothing is written until Apollo calls the returned marshaller with a writer, and the keys are
   * then written in declaration order. Each check tells absent from a defined null:
   * Input.fromNullable(null) is defined, so its key is sent with a null value, while
   * Input.absent() leaves the key out.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The key is "OR" although the property is oR. A null list makes let return null, which
      // writes a null list; otherwise two nested filters that each set only id give OR: [{id:
      // ...}, {id: ...}].
      writer.writeList("OR", oR.value?.let { oR ->
        InputFieldWriter.ListWriter { listItemWriter ->
          oR.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (aND.defined) {
      // Nested filters may hold their own OR or AND, and the recursion stops at filters whose
      // lists are absent.
      writer.writeList("AND", aND.value?.let { aND ->
        InputFieldWriter.ListWriter { listItemWriter ->
          aND.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // The URI is handed over tagged CustomType.NXRN, so the writer's handling of that type
      // decides how it is encoded.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each list element gets the same NXRN tag as the single id value.
      writer.writeList("id_in", id_in.value?.let { id_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          id_in.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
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
      writer.writeList("externalId_in", externalId_in.value?.let { externalId_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          externalId_in.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (externalId_exists.defined) {
      // A defined false is still written; only an absent input drops the key.
      writer.writeBoolean("externalId_exists", externalId_exists.value)
    }
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (workspace_ne.defined) {
      writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
    }
    if (ubcode_in.defined) {
      // Codes are held as Strings but each item is written as CustomType.UBCODE rather than with
      // writeString.
      writer.writeList("ubcode_in", ubcode_in.value?.let { ubcode_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          ubcode_in.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
        }
      })
    }
    if (ubcode_nin.defined) {
      writer.writeList("ubcode_nin", ubcode_nin.value?.let { ubcode_nin ->
        InputFieldWriter.ListWriter { listItemWriter ->
          ubcode_nin.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
        }
      })
    }
    if (ubcode_inRange.defined) {
      // The range object is written through UbcodeRangeData's own marshaller, and a defined null
      // writes a null object.
      writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
    }
    if (ubcode_ninRange.defined) {
      writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Dates stay as Strings and are not parsed or checked here; each is passed on tagged
      // CustomType.DATETIME.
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
      // With every input left at its default, none of these checks writes anything, so
      // BleamFilter() produces an empty object.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
