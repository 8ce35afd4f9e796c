/*
 * Builds a GraphQL filter input of optional conditions on identity, external id, workspace, ubcode
 * and audit fields, and serializes it through Apollo's input marshalling. Each property is an
 * Apollo Input wrapper, so the filter tells apart a condition that was left out from one that was
 * sent as null. The marshaller walks the properties in declaration order and writes only those
 * that are defined. OR and AND hold nested filters, which are serialized by calling their own
 * marshallers.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a filter built with no arguments writes no fields.
 * Callers set only the conditions they need, for example with Input.fromNullable. The class is
 * immutable, so one instance can be marshalled any number of times with the same output.
 */
data class BleamFilter (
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
    // A new stateless marshaller is returned on each call, and it reads the properties only when
    // marshal runs.
    override fun marshaller(): InputFieldMarshaller {
        return object : InputFieldMarshaller {
            /**
             * Output keys follow declaration order. For example, a filter with workspace = w and
             * oR = [BleamFilter(externalId = "a")] writes OR first, with one nested object holding
             * externalId "a", and then workspace w.
             */
            override fun marshal(writer: InputFieldWriter) {
                // The key is written as "OR" although the property is oR. Each nested element's
                // marshaller writes its own defined fields, so filters can nest to any depth. A
                // defined null list reaches writeList as null, because the let block does not run.
                if (oR.defined) {
                    writer.writeList("OR", oR.value?.let { _oR -> InputFieldWriter.ListWriter { listItemWriter ->  _oR.forEach { listItemWriter.writeObject(it.marshaller()) } } })
                }
                // Works the same way as OR, with each nested filter written as one object in the
                // "AND" list.
                if (aND.defined) {
                    writer.writeList("AND", aND.value?.let { _aND -> InputFieldWriter.ListWriter { listItemWriter ->  _aND.forEach { listItemWriter.writeObject(it.marshaller()) } } })
                }
                if (id.defined) {
                    // URI values are handed to the writer with the CustomType.NXRN tag, so Apollo
                    // converts them with the adapter registered for that custom type rather than
                    // as plain strings.
                    writer.writeCustom("id", CustomType.NXRN, id.value)
                }
                if (id_ne.defined) {
                    writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
                }
                if (id_in.defined) {
                    // Each list element gets the same NXRN custom-type treatment as the
                    // single-value id fields.
                    writer.writeList("id_in", id_in.value?.let { _id_in -> InputFieldWriter.ListWriter { listItemWriter ->  _id_in.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } } })
                }
                if (externalId.defined) {
                    writer.writeString("externalId", externalId.value)
                }
                if (externalId_ne.defined) {
                    writer.writeString("externalId_ne", externalId_ne.value)
                }
                if (externalId_in.defined) {
                    writer.writeList("externalId_in", externalId_in.value?.let { _externalId_in -> InputFieldWriter.ListWriter { listItemWriter ->  _externalId_in.forEach { listItemWriter.writeString(it) } } })
                }
                // Unlike the other externalId fields, this one carries a Boolean and is written as
                // a GraphQL Boolean.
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
                    // Although these elements are Kotlin Strings, they are written with the UBCODE
                    // custom type instead of writeString, so the registered adapter decides how
                    // they are serialized.
                    writer.writeList("ubcode_in", ubcode_in.value?.let { _ubcode_in -> InputFieldWriter.ListWriter { listItemWriter ->  _ubcode_in.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) } } })
                }
                if (ubcode_nin.defined) {
                    writer.writeList("ubcode_nin", ubcode_nin.value?.let { _ubcode_nin -> InputFieldWriter.ListWriter { listItemWriter ->  _ubcode_nin.forEach { listItemWriter.writeCustom(CustomType.UBCODE, it) } } })
                }
                if (ubcode_inRange.defined) {
                    // The range is serialized by UbcodeRangeData's own marshaller as a nested
                    // object. A defined null value is passed to writeObject as null.
                    writer.writeObject("ubcode_inRange", ubcode_inRange.value?.marshaller())
                }
                if (ubcode_ninRange.defined) {
                    writer.writeObject("ubcode_ninRange", ubcode_ninRange.value?.marshaller())
                }
                if (createdBy.defined) {
                    writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
                }
                if (creationDate.defined) {
                    // Dates are held as Strings but tagged as DATETIME. The string is passed as is
                    // to the custom-type adapter, with no parsing or range check here.
                    writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
                }
                // The lt, lte, gt and gte variants each add their own key. Setting more than one
                // of them sends all of them side by side.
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
                // The lastUpdate fields repeat the creation fields' pattern: a URI author tagged
                // NXRN, then DATETIME strings for equality and the four comparison bounds.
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
                    // This is the last field written. Nothing follows it, so the written object's
                    // field order matches the property order above.
                    writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
                }
            }
        }
    }
}
