/*
 * Builds a GraphQL input object for filtering Bleam records and serializes it through Apollo's
 * input-field marshalling. Each constructor argument is wrapped in Input, so a caller can leave a
 * criterion out, send it as an explicit null, or send a value. The marshaller writes the fields in
 * declaration order. It recurses into nested filters for OR and AND, and into UbcodeRangeData for
 * the range criteria. Identifiers, ubcodes and dates are written as custom scalars, so their wire
 * form depends on the adapters registered for those types.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every argument defaults to Input.absent(). A filter built with only workspace set therefore
 * serializes to a single workspace key. The ne, in, nin, lt, lte, gt and gte suffixes match the
 * wire names written below one-to-one.
 */
data class BleamFilter(
    val oR: Input<List<BleamFilter>?> = Input.absent(),
    val aND: Input<List<BleamFilter>?> = Input.absent(),
    val id: Input<URI?> = Input.absent(),
    val id_ne: Input<URI?> = Input.absent(),
    val id_in: Input<List<URI>?> = Input.absent(),
    val externalId: Input<String?> = Input.absent(),
    val externalId_ne: Input<String?> = Input.absent(),
    val externalId_in: Input<List<String>?> = Input.absent(),
    val externalId_exists: Input<Boolean?> = Input.absent(),
    val workspace: Input<URI?> = Input.absent(),
    val workspace_ne: Input<URI?> = Input.absent(),
    val ubcode_in: Input<List<String>?> = Input.absent(),
    val ubcode_nin: Input<List<String>?> = Input.absent(),
    val ubcode_inRange: Input<UbcodeRangeData?> = Input.absent(),
    val ubcode_ninRange: Input<UbcodeRangeData?> = Input.absent(),
    val createdBy: Input<URI?> = Input.absent(),
    val creationDate: Input<String?> = Input.absent(),
    val creationDate_lt: Input<String?> = Input.absent(),
    val creationDate_lte: Input<String?> = Input.absent(),
    val creationDate_gt: Input<String?> = Input.absent(),
    val creationDate_gte: Input<String?> = Input.absent(),
    val lastUpdatedBy: Input<URI?> = Input.absent(),
    val lastUpdateDate: Input<String?> = Input.absent(),
    val lastUpdateDate_lt: Input<String?> = Input.absent(),
    val lastUpdateDate_lte: Input<String?> = Input.absent(),
    val lastUpdateDate_gt: Input<String?> = Input.absent(),
    val lastUpdateDate_gte: Input<String?> = Input.absent()
) : InputType {
    // Each field is guarded by defined rather than by a null check. An absent Input is skipped
    // entirely, while a defined Input holding null still reaches the writer, so the server
    // receives an explicit null for that key.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (oR.defined) {
            // Each OR item is written by calling that nested filter's own marshaller, so the
            // nesting depth follows the object graph. A defined but null list passes a null
            // ListWriter, and an empty list writes an empty array.
            writer.writeList("OR", oR.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeObject(listItem.marshaller())
                }
            } })
        }
        if (aND.defined) {
            // AND is serialized exactly like OR, with the same recursion and null handling.
            writer.writeList("AND", aND.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeObject(listItem.marshaller())
                }
            } })
        }
        if (id.defined) {
            // URI values are written as the NXRN custom scalar, as are workspace, createdBy and
            // lastUpdatedBy. Their text form depends on the adapter for that type.
            writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (id_ne.defined) {
            writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
        }
        if (id_in.defined) {
            // Each list element is written as NXRN on its own. The list holds non-null URIs, so
            // only the list itself can be null.
            writer.writeList("id_in", id_in.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeCustom(CustomType.NXRN, listItem)
                }
            } })
        }
        if (externalId.defined) {
            writer.writeString("externalId", externalId.value)
        }
        if (externalId_ne.defined) {
            writer.writeString("externalId_ne", externalId_ne.value)
        }
        if (externalId_in.defined) {
            writer.writeList("externalId_in", externalId_in.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeString(listItem)
                }
            } })
        }
        if (externalId_exists.defined) {
            writer.writeBoolean("externalId_exists", externalId_exists.value)
        }
        if (workspace.defined) {
            writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
        }
        if (workspace_ne.defined) {
            writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
        }
        if (ubcode_in.defined) {
            // Ubcodes are plain Strings in Kotlin but are tagged as the UBCODE custom scalar on
            // the wire, in both ubcode_in and ubcode_nin.
            writer.writeList("ubcode_in", ubcode_in.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeCustom(CustomType.UBCODE, listItem)
                }
            } })
        }
        if (ubcode_nin.defined) {
            writer.writeList("ubcode_nin", ubcode_nin.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter ->
                list.forEach { listItem ->
                    listItemWriter.writeCustom(CustomType.UBCODE, listItem)
                }
            } })
        }
        if (ubcode_inRange.defined) {
            // Range criteria delegate to UbcodeRangeData's marshaller. For a defined null value,
            // the safe call yields null and writeObject receives null.
            writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
        }
        if (ubcode_ninRange.defined) {
            writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
        }
        if (createdBy.defined) {
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // Dates are held as Strings and written as the DATETIME scalar; this class does no
            // parsing or validation of the text.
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
            // The lastUpdateDate variants repeat the creationDate pattern. A range such as gte
            // plus lt needs both fields set, because each one is written independently.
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
            writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
        }
    }
}
