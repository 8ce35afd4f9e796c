/*
 * Builds a GraphQL filter input for the Apollo client. Each constructor parameter is an optional
 * Input that defaults to absent, and marshaller() writes only the defined fields, in declaration
 * order, under their GraphQL names. OR and AND hold nested BleamFilter lists, so marshalling
 * recurses through each item's own marshaller. Identifier fields go out as CustomType.NXRN, dates
 * as CustomType.DATETIME and ubcode lists as CustomType.UBCODE, while range fields delegate to
 * UbcodeRangeData.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * All 27 fields wrap their value in Input, so absent and defined-but-null differ: Input.absent()
 * is skipped entirely, while Input.optional(null) is defined and still reaches the writer as an
 * explicit null.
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

  // The returned lambda writes nothing itself; fields are emitted only when Apollo calls it with
  // an InputFieldWriter.
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (oR.defined) {
        // The property oR is sent as "OR". A defined null list makes value?.let yield null, so
        // writeList gets no ListWriter and sends null rather than an empty list. Example: oR =
        // Input.optional(listOf(a, b)) writes two objects, a then b.
        writer.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              // Each nested filter writes its own defined fields, so an OR/AND tree is serialized
              // depth-first.
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (aND.defined) {
        // Follows the same null and recursion rules as OR, sent under the name "AND".
        writer.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              listItemWriter.writeObject(item.marshaller())
            }
          }
        })
      }
      if (id.defined) {
        // URI values are passed untouched; the adapter for CustomType.NXRN decides their wire
        // form.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      if (id_in.defined) {
        writer.writeList("id_in", id_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              // Each URI in the list goes through the same NXRN scalar as the single-value id
              // fields.
              listItemWriter.writeCustom(CustomType.NXRN, item)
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
        writer.writeList("externalId_in", externalId_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              listItemWriter.writeString(item)
            }
          }
        })
      }
      if (externalId_exists.defined) {
        // Sends true or false as given, so false is still written whenever the field is defined.
        writer.writeBoolean("externalId_exists", externalId_exists.value)
      }
      if (workspace.defined) {
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      if (workspace_ne.defined) {
        writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
      }
      if (ubcode_in.defined) {
        writer.writeList("ubcode_in", ubcode_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              // The ubcode strings are typed as the UBCODE scalar rather than plain strings,
              // unlike the externalId lists.
              listItemWriter.writeCustom(CustomType.UBCODE, item)
            }
          }
        })
      }
      if (ubcode_nin.defined) {
        writer.writeList("ubcode_nin", ubcode_nin.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            for (item in value) {
              listItemWriter.writeCustom(CustomType.UBCODE, item)
            }
          }
        })
      }
      if (ubcode_inRange.defined) {
        // A defined null range yields a null marshaller, which is written as an explicit null
        // object.
        writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
      }
      if (ubcode_ninRange.defined) {
        writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
      }
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // Dates are plain Strings with no parsing or checking here, so the DATETIME scalar
        // receives whatever text the caller supplied.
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
        // The lastUpdateDate comparisons repeat the creationDate pattern: exact match, then lt,
        // lte, gt and gte bounds, each written only if defined.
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
        // This is the last field written, so lastUpdateDate_gte appears after every other defined
        // field in the output.
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
      }
    }
  }
}
