/*
 * Holds optional filter values for a bucket query and turns the ones that were set into a GraphQL
 * input object through Apollo's marshaller. Each field is an Input wrapper, and marshalling writes
 * each defined field under a key equal to its property name, in declaration order. Name filters go
 * out as plain strings, while the user and date filters go through custom scalar types.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

/**
 * Every field defaults to Input.absent(), so an unset filter is left out of the request. A defined
 * Input holding null is still written, which sends an explicit null.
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
     * The lambda reads the fields only when the writer runs, and a new marshaller is built on each
     * call.
     */
    override fun marshaller(): InputFieldMarshaller {
        return InputFieldMarshaller { writer ->
            if (name.defined) {
                // The three name filters are the only fields written with writeString.
                writer.writeString("name", name.value)
            }
            if (name_ne.defined) {
                writer.writeString("name_ne", name_ne.value)
            }
            if (name_like.defined) {
                writer.writeString("name_like", name_like.value)
            }
            if (createdBy.defined) {
                // The URI is passed as the NXRN custom scalar, so its wire form depends on the
                // adapter the client registers for that type.
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // Dates are held as String but written as the DATETIME scalar, so the string must
                // be in a form that scalar's adapter accepts.
                writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
            }
            if (creationDate_lt.defined) {
                // Each suffixed variant has its own key, so setting creationDate_gte and
                // creationDate_lt together sends both.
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
                // Written the same way as createdBy, through NXRN.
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
                // This is the last key written, so every defined filter appears in declaration
                // order.
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
            }
        }
    }
}
