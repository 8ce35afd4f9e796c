/*
 * Serializes a nested filter over regions into GraphQL input fields through Apollo's marshaller
 * interface. Each property is an Apollo Input wrapper, so a field is sent only when it has been
 * set, and a field set to null is still sent as an explicit null. The AND and OR lists hold
 * further RegionsFilter instances, which are serialized by calling their own marshallers
 * recursively. URI, Long and date-string values go through custom scalar writers, and only
 * isExhausted uses a built-in writer.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * All properties default to Input.absent(), so a filter built with only size_gte = 10 writes just
 * the size_gte field and leaves every other key out of the request.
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
     * Writes fields in declaration order, and each field is guarded by its own defined check, so
     * fields are independent of one another.
     */
    override fun marshaller(): InputFieldMarshaller {
        // The lambda captures this instance and runs only when Apollo passes it a writer, so the
        // properties are read at serialization time.
        return InputFieldMarshaller { writer ->
            if (aND.defined) {
                // A present but null AND value writes an explicit null list instead of being
                // skipped. A non-null list has each element serialize itself through the same
                // marshaller, so nesting depth follows the depth of the data.
                writer.writeList("AND", if (aND.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                    aND.value!!.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
                } else null)
            }
            if (oR.defined) {
                // Same handling as AND: for example, OR holding one filter whose isExhausted is
                // false writes a one-element list holding that single field.
                writer.writeList("OR", if (oR.value != null) InputFieldWriter.ListWriter { listItemWriter ->
                    oR.value!!.forEach { it -> listItemWriter.writeObject(it.marshaller()) }
                } else null)
            }
            if (id.defined) {
                // The URI is handed to the custom scalar writer under the NXRN type rather than
                // being converted to a string here.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (size.defined) {
                // Each size bound is written independently, so setting both size_gte and size_lte
                // sends both keys.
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
                // isExhausted is the only field written with a built-in scalar writer rather than
                // a custom type.
                writer.writeBoolean("isExhausted", isExhausted.value)
            }
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // The date strings are passed unparsed to the DATETIME custom writer, so any
                // format checking happens there or on the server.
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
                // This is the last field in the fixed write order, which ends the creation and
                // update date bounds.
                writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
            }
        }
    }
}
