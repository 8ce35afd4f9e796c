/*
 * Turns an app-message filter into a GraphQL input object for the Apollo runtime. Every property
 * is wrapped in Input and defaults to absent. The marshaller writes only the defined properties,
 * so an absent property is left out of the request, while one set to a present null is sent as
 * null. The OR and AND lists hold nested filters of the same type, and each nested filter writes
 * itself through its own marshaller, so filters nest to any depth. URI identifiers go out as the
 * NXRN custom scalar and date strings as DATETIME; the adapters registered for those scalars do
 * the conversion.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Most properties are written under a key equal to their own name, so startDate_gte is sent as
 * "startDate_gte". The exceptions are oR and aND, which are sent as "OR" and "AND". The date
 * properties are typed String, but they are passed unchanged to writeCustom. Whatever adapter is
 * registered for DATETIME must therefore accept a String value.
 */
data class AppMessageFilter(
        val oR: Input<List<AppMessageFilter>> = Input.absent(),
        val aND: Input<List<AppMessageFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val name: Input<String> = Input.absent(),
        val name_eq_insensitive: Input<String> = Input.absent(),
        val name_ne: Input<String> = Input.absent(),
        val name_like: Input<String> = Input.absent(),
        val startDate: Input<String> = Input.absent(),
        val startDate_lt: Input<String> = Input.absent(),
        val startDate_lte: Input<String> = Input.absent(),
        val startDate_gt: Input<String> = Input.absent(),
        val startDate_gte: Input<String> = Input.absent(),
        val endDate: Input<String> = Input.absent(),
        val endDate_lt: Input<String> = Input.absent(),
        val endDate_lte: Input<String> = Input.absent(),
        val endDate_gt: Input<String> = Input.absent(),
        val endDate_gte: Input<String> = Input.absent(),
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

    // A new marshaller is built on each call, and nothing is written until Apollo invokes it with
    // a writer. Fields are written in the order of the if blocks below. To add a filter field, add
    // both a constructor property and a matching block here, or the new property is never sent.
    override fun marshaller(): InputFieldMarshaller =
            InputFieldMarshaller { writer ->
                if (oR.defined) {
                    // When OR is defined but holds null, let yields null, so writeList receives no
                    // ListWriter and "OR" is sent as null rather than skipped. For example,
                    // Input.optional(listOf(a, b)) sends a list of two objects, built from
                    // a.marshaller() and b.marshaller() in that order.
                    writer.writeList("OR", oR.value?.let { orFilters ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            orFilters.forEach { it ->
                                listItemWriter.writeObject(it.marshaller())
                            }
                        }
                    })
                }
                if (aND.defined) {
                    // This follows the same null and nesting rules as OR above. The only
                    // difference is the key, which is "AND".
                    writer.writeList("AND", aND.value?.let { andFilters ->
                        InputFieldWriter.ListWriter { listItemWriter ->
                            andFilters.forEach { it ->
                                listItemWriter.writeObject(it.marshaller())
                            }
                        }
                    })
                }
                if (id.defined) {
                    // The id is typed URI but written with the NXRN scalar type, so its wire form
                    // depends on the adapter registered for NXRN.
                    writer.writeCustom("id", CustomType.NXRN, id.value)
                }
                if (name.defined) {
                    writer.writeString("name", name.value)
                }
                if (name_eq_insensitive.defined) {
                    writer.writeString("name_eq_insensitive", name_eq_insensitive.value)
                }
                if (name_ne.defined) {
                    writer.writeString("name_ne", name_ne.value)
                }
                if (name_like.defined) {
                    writer.writeString("name_like", name_like.value)
                }
                if (startDate.defined) {
                    // Each of the five startDate variants is checked separately, so a caller can
                    // set both a lower and an upper bound in one filter. For example, setting
                    // startDate_gte and startDate_lt sends both keys.
                    writer.writeCustom("startDate", CustomType.DATETIME, startDate.value)
                }
                if (startDate_lt.defined) {
                    writer.writeCustom("startDate_lt", CustomType.DATETIME, startDate_lt.value)
                }
                if (startDate_lte.defined) {
                    writer.writeCustom("startDate_lte", CustomType.DATETIME, startDate_lte.value)
                }
                if (startDate_gt.defined) {
                    writer.writeCustom("startDate_gt", CustomType.DATETIME, startDate_gt.value)
                }
                if (startDate_gte.defined) {
                    writer.writeCustom("startDate_gte", CustomType.DATETIME, startDate_gte.value)
                }
                if (endDate.defined) {
                    writer.writeCustom("endDate", CustomType.DATETIME, endDate.value)
                }
                if (endDate_lt.defined) {
                    writer.writeCustom("endDate_lt", CustomType.DATETIME, endDate_lt.value)
                }
                if (endDate_lte.defined) {
                    writer.writeCustom("endDate_lte", CustomType.DATETIME, endDate_lte.value)
                }
                if (endDate_gt.defined) {
                    writer.writeCustom("endDate_gt", CustomType.DATETIME, endDate_gt.value)
                }
                if (endDate_gte.defined) {
                    writer.writeCustom("endDate_gte", CustomType.DATETIME, endDate_gte.value)
                }
                if (createdBy.defined) {
                    // createdBy and lastUpdatedBy are also URIs, and like id they are written as
                    // NXRN.
                    writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
                }
                if (creationDate.defined) {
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
                    // This is the last field written. Any key the server expects that is not
                    // listed above is never sent by this filter.
                    writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
                }
            }
}
