/*
 * Builds a filter for Regions queries as an Apollo GraphQL input object and serializes it field by
 * field. Every property starts as Input.absent(), so only the fields a caller defines are sent. A
 * defined field holding null is written as an explicit null. AND and OR hold lists of further
 * RegionsFilter instances, each written with its own marshaller, so filters can nest to any depth.
 * Other values go out as Boolean or as custom scalars (NXRN, LONG, DATETIME).
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter type for entity Regions
 */
data class RegionsFilter(
        val aND: Input<List<RegionsFilter>> = Input.absent(),
        val oR: Input<List<RegionsFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val size: Input<Long> = Input.absent(),
        val size_gte: Input<Long> = Input.absent(),
        val size_lte: Input<Long> = Input.absent(),
        val tenantId: Input<URI> = Input.absent(),
        val extracted: Input<Long> = Input.absent(),
        val extracted_gte: Input<Long> = Input.absent(),
        val extracted_lte: Input<Long> = Input.absent(),
        val isExhausted: Input<Boolean> = Input.absent(),
        val createdBy: Input<URI> = Input.absent(),
        val creationDate: Input<String> = Input.absent(),
        val creationDate_gt: Input<String> = Input.absent(),
        val creationDate_gte: Input<String> = Input.absent(),
        val creationDate_lt: Input<String> = Input.absent(),
        val creationDate_lte: Input<String> = Input.absent(),
        val lastUpdatedBy: Input<URI> = Input.absent(),
        val lastUpdateDate: Input<String> = Input.absent(),
        val lastUpdateDate_gt: Input<String> = Input.absent(),
        val lastUpdateDate_gte: Input<String> = Input.absent(),
        val lastUpdateDate_lt: Input<String> = Input.absent(),
        val lastUpdateDate_lte: Input<String> = Input.absent()
) : InputType {
    /**
     * Apollo calls this lambda when it builds the request variables. Each field is checked in
     * declaration order and written under its schema key, so the output keeps that order.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (aND.defined) {
            // The property aND is sent under the key "AND". A null list passes a null ListWriter,
            // which writes null, while a non-null list writes each element as a nested object. For
            // example, two filters with isExhausted true and false inside oR give
            // {"OR":[{"isExhausted":true},{"isExhausted":false}]}.
            writer.writeList("AND", aND.value.let { it -> if (it != null) InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeObject(it.marshaller()) } } else null })
        }
        if (oR.defined) {
            // Works the same way as AND, under the key "OR". An empty list is still defined, so it
            // is written as [] and not left out.
            writer.writeList("OR", oR.value.let { it -> if (it != null) InputFieldWriter.ListWriter { listItemWriter -> it.forEach { listItemWriter.writeObject(it.marshaller()) } } else null })
        }
        if (id.defined) {
            // URI values are written with the NXRN custom type, so their encoding is left to the
            // scalar adapter the client has for NXRN. tenantId, createdBy and lastUpdatedBy are
            // written the same way.
            writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (size.defined) {
            // Long values go through the LONG custom type and are not written as plain numbers.
            // The _gte and _lte variants are separate keys, so any mix of them can be sent
            // together.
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
            // This is the only field written as a built-in scalar and not through a CustomType.
            writer.writeBoolean("isExhausted", isExhausted.value)
        }
        if (createdBy.defined) {
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // Dates are kept as String and tagged DATETIME, so the string is passed to the
            // DATETIME adapter without being parsed here.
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
            // This is the last field. A filter with no fields defined serializes to an empty
            // object.
            writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
        }
    }
}
