/*
 * Builds a nested filter for region queries and writes it out as GraphQL input through Apollo's
 * input marshalling. Every field is an Input wrapper that defaults to absent. The marshaller
 * writes a key only when its wrapper is defined, so callers set just the criteria they need. AND
 * and OR hold lists of further RegionsFilter instances, each written by calling its own
 * marshaller, so filters can nest to any depth. Scalar fields go through the writer's custom-type
 * path with their CustomType, except isExhausted, which is written as a plain boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable value type: equality and copy come from the data class, so a changed filter is made
 * with copy rather than by mutation.
 */
data class RegionsFilter(
    val aND: Input<List<RegionsFilter>> = Input.absent(),
    val oR: Input<List<RegionsFilter>> = Input.absent(),
    val id: Input<URI?> = Input.absent(),
    val size: Input<Long?> = Input.absent(),
    val size_gte: Input<Long?> = Input.absent(),
    val size_lte: Input<Long?> = Input.absent(),
    val tenantId: Input<URI?> = Input.absent(),
    val extracted: Input<Long?> = Input.absent(),
    val extracted_gte: Input<Long?> = Input.absent(),
    val extracted_lte: Input<Long?> = Input.absent(),
    val isExhausted: Input<Boolean?> = Input.absent(),
    val createdBy: Input<URI?> = Input.absent(),
    val creationDate: Input<String?> = Input.absent(),
    val creationDate_gt: Input<String?> = Input.absent(),
    val creationDate_gte: Input<String?> = Input.absent(),
    val creationDate_lt: Input<String?> = Input.absent(),
    val creationDate_lte: Input<String?> = Input.absent(),
    val lastUpdatedBy: Input<URI?> = Input.absent(),
    val lastUpdateDate: Input<String?> = Input.absent(),
    val lastUpdateDate_gt: Input<String?> = Input.absent(),
    val lastUpdateDate_gte: Input<String?> = Input.absent(),
    val lastUpdateDate_lt: Input<String?> = Input.absent(),
    val lastUpdateDate_lte: Input<String?> = Input.absent()
) : InputType {
    @kotlin.Suppress("OverridingDeprecatedMember", "DEPRECATION")
    override fun marshaller(): InputFieldMarshaller {
        // The lambda runs only when Apollo writes out the variables, so it reads the field values
        // at that moment. Keys are written in the order of the checks below.
        return InputFieldMarshaller { writer ->
            if (aND.defined) {
                // A defined wrapper that holds null passes a null list writer, so the key is sent
                // with null instead of being left out. For AND holding filters A and B, two
                // objects are written: A's marshaller first, then B's.
                writer.writeList("AND", aND.value?.let { list ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        list.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                })
            }
            // Same as AND. Nothing here stops AND and OR from both being set; if they are, both
            // keys are written.
            if (oR.defined) {
                writer.writeList("OR", oR.value?.let { list ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        list.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                })
            }
            if (id.defined) {
                // The URI is passed on unconverted. Turning it into the wire value is left to
                // whatever adapter handles CustomType.NXRN.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            // The exact size and its lower and upper bounds are separate keys. Nothing checks that
            // size_gte is not above size_lte, so size_gte 20 with size_lte 10 is sent as given.
            if (size.defined) {
                writer.writeCustom("size", CustomType.LONG, size.value)
            }
            if (size_gte.defined) {
                writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
            }
            if (size_lte.defined) {
                writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
            }
            if (tenantId.defined) {
                writer.writeCustom("tenantId", CustomType.NXRN, tenantId.value)
            }
            if (extracted.defined) {
                writer.writeCustom("extracted", CustomType.LONG, extracted.value)
            }
            if (extracted_gte.defined) {
                writer.writeCustom("extracted_gte", CustomType.LONG, extracted_gte.value)
            }
            if (extracted_lte.defined) {
                writer.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
            }
            if (isExhausted.defined) {
                writer.writeBoolean("isExhausted", isExhausted.value)
            }
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // Dates stay Strings on the client. No parsing or format check happens before they
                // are written as DATETIME.
                writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
            }
            if (creationDate_gt.defined) {
                writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
            }
            if (creationDate_gte.defined) {
                writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
            }
            if (creationDate_lt.defined) {
                writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
            }
            if (creationDate_lte.defined) {
                writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
            }
            if (lastUpdatedBy.defined) {
                // The update fields follow the creation pattern: one NXRN author key plus one
                // exact and four bounded DATETIME keys.
                writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
            }
            if (lastUpdateDate.defined) {
                writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
            }
            if (lastUpdateDate_gt.defined) {
                writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
            }
            if (lastUpdateDate_gte.defined) {
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
            }
            if (lastUpdateDate_lt.defined) {
                writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
            }
            if (lastUpdateDate_lte.defined) {
                writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
            }
        }
    }
}
