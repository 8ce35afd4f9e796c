/*
 * Holds optional filter constraints for buckets and serializes them into a GraphQL input object
 * through Apollo's input marshalling. Each field is wrapped in Input, so the code can tell a field
 * the caller never set from one it did set. The marshaller writes only the set fields, in
 * declaration order, and leaves the rest out of the request. Name fields go out as plain strings,
 * the two user fields as the NXRN custom scalar, and every date field as the DATETIME custom
 * scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Every field defaults to Input.absent(), so a caller passes only the constraints it needs;
 * building it with just name_like set sends a single name_like entry.
 */
data class BucketFilter(
        val name: Input<String> = Input.absent(),
        val name_ne: Input<String> = Input.absent(),
        val name_like: Input<String> = Input.absent(),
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
     * Apollo calls this lambda with a field writer, here named it, when it builds the request
     * variables.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        // Skipping undefined fields keeps unset filters out of the payload instead of sending them
        // as empty values.
        if (name.defined) {
            it.writeString("name", name.value)
        }
        if (name_ne.defined) {
            it.writeString("name_ne", name_ne.value)
        }
        if (name_like.defined) {
            it.writeString("name_like", name_like.value)
        }
        if (createdBy.defined) {
            // The URI goes through the client's scalar handling for NXRN rather than being written
            // as a plain string.
            it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // Date bounds are held as Strings here, but are written as DATETIME, so they are
            // converted as that custom scalar.
            it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
        }
        if (creationDate_lt.defined) {
            it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
        }
        if (creationDate_lte.defined) {
            it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
        }
        if (creationDate_gt.defined) {
            it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
        }
        if (creationDate_gte.defined) {
            it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
        }
        if (lastUpdatedBy.defined) {
            it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
        }
        if (lastUpdateDate.defined) {
            it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
        }
        if (lastUpdateDate_lt.defined) {
            it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
        }
        if (lastUpdateDate_lte.defined) {
            it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
        }
        if (lastUpdateDate_gt.defined) {
            it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
        }
        if (lastUpdateDate_gte.defined) {
            // The last check follows the same rule, so a filter with nothing set writes an empty
            // input object.
            it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
        }
    }
}
