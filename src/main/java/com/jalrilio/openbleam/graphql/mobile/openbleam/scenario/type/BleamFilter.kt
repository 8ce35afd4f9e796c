/*
 * Builds the filter input object for a GraphQL query and turns it into request variables through
 * Apollo's input marshalling. Each field is an Input wrapper, and the marshaller writes a key only
 * when that wrapper is defined. Absent fields are left out entirely, while a defined field holding
 * null is still passed to the writer. OR and AND hold lists of further BleamFilter objects, so one
 * filter can nest others to any depth. Identifier-like and date fields go out as custom scalars
 * rather than plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(), so BleamFilter(workspace = Input.fromNullable(w))
 * marshals only the "workspace" key. Being a data class, two filters are equal when all their
 * wrappers are equal.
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
    // Returns a lambda, so nothing is written until Apollo calls it with a writer. Keys come out
    // in the order of the if-checks below, which is also the order of the constructor parameters.
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (oR.defined) {
                // The Kotlin property oR is sent under the key "OR". Each nested filter writes
                // itself through its own marshaller, so the recursion goes as deep as the nesting.
                // A defined but null list makes let return null, and writeList then receives a
                // null ListWriter.
                writer.writeList("OR", oR.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                })
            }
            if (aND.defined) {
                // Handled the same way as OR, but sent under the key "AND".
                writer.writeList("AND", aND.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                })
            }
            if (id.defined) {
                // The URI is passed to the writer as the NXRN custom type, and the writer's
                // adapter for that type gives the wire form.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (id_ne.defined) {
                writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
            }
            if (id_in.defined) {
                // Each URI in the list is written as NXRN, the same as the single id value above.
                writer.writeList("id_in", id_in.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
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
                writer.writeList("externalId_in", externalId_in.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeString(it) }
                    }
                })
            }
            if (externalId_exists.defined) {
                // externalId_exists is a plain boolean and is written only when the wrapper is
                // defined, so false and absent are sent differently.
                writer.writeBoolean("externalId_exists", externalId_exists.value)
            }
            if (workspace.defined) {
                writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
            }
            if (workspace_ne.defined) {
                writer.writeCustom("workspace_ne", CustomType.NXRN, workspace_ne.value)
            }
            if (ubcode_in.defined) {
                // These are Kotlin strings but are written as the UBCODE custom type, not through
                // writeString.
                writer.writeList("ubcode_in", ubcode_in.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
                    }
                })
            }
            if (ubcode_nin.defined) {
                // Uses the same element encoding as ubcode_in, only under a different key.
                writer.writeList("ubcode_nin", ubcode_nin.value?.let { it ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        it.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) }
                    }
                })
            }
            if (ubcode_inRange.defined) {
                // The nested range object writes its own fields through UbcodeRangeData's
                // marshaller. A null value passes a null marshaller to writeObject.
                writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
            }
            if (ubcode_ninRange.defined) {
                writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
            }
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // The dates are kept as String and written as the DATETIME custom type. No parsing
                // or format check happens here, so the string reaches the writer unchanged.
                writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
            }
            if (creationDate_lt.defined) {
                // Each comparison field is checked on its own. Setting both creationDate_gt and
                // creationDate_lt sends both keys, so a bounded range is written as two separate
                // keys.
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
                // The lastUpdatedBy and lastUpdateDate fields follow the same pattern as createdBy
                // and creationDate: NXRN for the user and DATETIME for each date comparison.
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
                // This is the last key written. Adding a new field means adding a constructor
                // parameter and a matching defined-check here, or the new field will never be
                // sent.
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
            }
        }
    }
}
