/*
 * Serializes an optional bucket filter into a GraphQL input object: each constructor field wraps
 * one filter condition in an Input, and marshaller() writes only the fields whose Input is
 * defined. A field left at its default is absent and is omitted from the output, while one set
 * explicitly, even to null, is defined and is written. Fields are written in a fixed order, one
 * check per field.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Every field defaults to Input.absent(), so BucketFilter() with no arguments marshals to an empty
 * object, and copy() can set single conditions.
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
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (name.defined) {
            // The three name conditions are plain strings, so they go through writeString rather
            // than a custom scalar.
            writer.writeString("name", name.value)
        }
        if (name_ne.defined) {
            writer.writeString("name_ne", name_ne.value)
        }
        if (name_like.defined) {
            writer.writeString("name_like", name_like.value)
        }
        if (createdBy.defined) {
            // The URI is written under the custom scalar NXRN, so its conversion depends on the
            // adapter the client registers for that type.
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // Although the date fields are typed String, they are written as the custom scalar
            // DATETIME, and the string is passed to the writer unchanged.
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
            // This mirrors createdBy: the value is a URI written as NXRN.
            writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
        }
        if (lastUpdateDate.defined) {
            // The lastUpdateDate group repeats the creationDate pattern field for field, so a new
            // suffix must be added in both groups.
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
