/*
 * Describes a filter over regions as a GraphQL input object and turns it into the request's input
 * fields. Each property wraps its value in Apollo's Input, so a caller can leave a field unset,
 * set it to null, or give it a value. Only fields that are not absent reach the writer. The
 * marshaller visits the properties in declaration order and writes each under its wire name,
 * nesting whole RegionsFilter objects for the AND and OR lists by calling their own marshallers.
 * URI, Long and String values are written through CustomType entries, so their serialized form
 * depends on the adapters the Apollo client holds for those types.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a bare RegionsFilter() writes an empty object. For
 * example, RegionsFilter(size_gte = Input.fromNullable(10L)) yields only a size_gte field holding
 * 10, written as LONG.
 */
data class RegionsFilter (
        val aND: Input<List<RegionsFilter>> = com.apollographql.apollo.api.Input.absent(),
        val oR: Input<List<RegionsFilter>> = com.apollographql.apollo.api.Input.absent(),
        val id: Input<URI> = com.apollographql.apollo.api.Input.absent(),
        val size: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val size_gte: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val size_lte: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val tenantId: Input<URI> = com.apollographql.apollo.api.Input.absent(),
        val extracted: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val extracted_gte: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val extracted_lte: Input<Long> = com.apollographql.apollo.api.Input.absent(),
        val isExhausted: Input<Boolean> = com.apollographql.apollo.api.Input.absent(),
        val createdBy: Input<URI> = com.apollographql.apollo.api.Input.absent(),
        val creationDate: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val creationDate_gt: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val creationDate_gte: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val creationDate_lt: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val creationDate_lte: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdatedBy: Input<URI> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdateDate: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdateDate_gt: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdateDate_gte: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdateDate_lt: Input<String> = com.apollographql.apollo.api.Input.absent(),
        val lastUpdateDate_lte: Input<String> = com.apollographql.apollo.api.Input.absent()
) : InputType {
    // Returns a marshaller that closes over this instance and writes its property values when
    // invoked. Each branch tests defined rather than the value, so a field explicitly set to null
    // still reaches the writer with a null value, while an absent field is skipped entirely.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (aND.defined) {
            // The property aND goes out under the key "AND", so renaming the property must keep
            // this string. A defined but null list reaches writeList as a null list writer instead
            // of a ListWriter. Each element is marshalled with its own marshaller, so nested
            // filters are written as nested objects to whatever depth the caller built.
            writer.writeList("AND", (aND.value?.let { value ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    value.forEach { aNDItem ->
                        listItemWriter.writeObject(aNDItem.marshaller())
                    }
                }
            }))
        }
        if (oR.defined) {
            // Works like AND, under the key "OR". AND and OR can both be set in one filter and are
            // written side by side, with AND first.
            writer.writeList("OR", (oR.value?.let { value ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    value.forEach { oRItem ->
                        listItemWriter.writeObject(oRItem.marshaller())
                    }
                }
            }))
        }
        if (id.defined) {
            // id, tenantId, createdBy and lastUpdatedBy hold java.net.URI values but go out as
            // CustomType.NXRN, so their form on the wire depends on the adapter registered for
            // NXRN.
            writer.writeCustom("id", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.NXRN, id.value)
        }
        if (size.defined) {
            // The size family uses CustomType.LONG rather than a plain integer write. Each of
            // size, size_gte and size_lte is checked on its own, so any combination may be sent
            // together.
            writer.writeCustom("size", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, size.value)
        }
        if (size_gte.defined) {
            writer.writeCustom("size_gte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, size_gte.value)
        }
        if (size_lte.defined) {
            writer.writeCustom("size_lte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, size_lte.value)
        }
        if (tenantId.defined) {
            writer.writeCustom("tenantId", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.NXRN, tenantId.value)
        }
        if (extracted.defined) {
            writer.writeCustom("extracted", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, extracted.value)
        }
        if (extracted_gte.defined) {
            writer.writeCustom("extracted_gte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, extracted_gte.value)
        }
        if (extracted_lte.defined) {
            writer.writeCustom("extracted_lte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.LONG, extracted_lte.value)
        }
        if (isExhausted.defined) {
            // isExhausted is the only field written with a built-in scalar writer rather than
            // writeList or writeCustom.
            writer.writeBoolean("isExhausted", isExhausted.value)
        }
        if (createdBy.defined) {
            writer.writeCustom("createdBy", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // The date fields hold plain Strings that are handed to the DATETIME adapter, so this
            // class does no parsing or format check on them.
            writer.writeCustom("creationDate", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, creationDate.value)
        }
        if (creationDate_gt.defined) {
            writer.writeCustom("creationDate_gt", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, creationDate_gt.value)
        }
        if (creationDate_gte.defined) {
            writer.writeCustom("creationDate_gte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, creationDate_gte.value)
        }
        if (creationDate_lt.defined) {
            writer.writeCustom("creationDate_lt", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, creationDate_lt.value)
        }
        if (creationDate_lte.defined) {
            writer.writeCustom("creationDate_lte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, creationDate_lte.value)
        }
        if (lastUpdatedBy.defined) {
            writer.writeCustom("lastUpdatedBy", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.NXRN, lastUpdatedBy.value)
        }
        if (lastUpdateDate.defined) {
            // lastUpdateDate and its four comparison variants mirror the creationDate group field
            // for field, with the same DATETIME type and independent defined checks.
            writer.writeCustom("lastUpdateDate", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, lastUpdateDate.value)
        }
        if (lastUpdateDate_gt.defined) {
            writer.writeCustom("lastUpdateDate_gt", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, lastUpdateDate_gt.value)
        }
        if (lastUpdateDate_gte.defined) {
            writer.writeCustom("lastUpdateDate_gte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, lastUpdateDate_gte.value)
        }
        if (lastUpdateDate_lt.defined) {
            writer.writeCustom("lastUpdateDate_lt", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, lastUpdateDate_lt.value)
        }
        if (lastUpdateDate_lte.defined) {
            // This is the last write, so lastUpdateDate_lte appears last in the serialized object.
            // Adding a field takes both a constructor property and a matching defined check in
            // this block, or the value is never sent.
            writer.writeCustom("lastUpdateDate_lte", com.jalrilio.openbleam.graphql.mobile.pentair.meem.type.CustomType.DATETIME, lastUpdateDate_lte.value)
        }
    }
}
