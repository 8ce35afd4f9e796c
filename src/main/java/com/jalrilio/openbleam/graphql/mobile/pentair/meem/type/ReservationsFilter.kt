/*
 * Holds a reservations query filter as Apollo input and writes it field by field into a GraphQL
 * input object. Every property starts absent, and only properties marked defined are written, so a
 * filter with just size_gte set produces a one-key object. AND and OR hold nested filters, each
 * written through its own marshaller, so filters can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter input for reservations
 */
data class ReservationsFilter (
        val aND: Input<List<ReservationsFilter>> = Input.absent(),
        val oR: Input<List<ReservationsFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val regionId: Input<URI> = Input.absent(),
        val size: Input<Long> = Input.absent(),
        val size_gte: Input<Long> = Input.absent(),
        val size_lte: Input<Long> = Input.absent(),
        val createdBy: Input<URI> = Input.absent(),
        val creationDate: Input<String> = Input.absent(),
        val creationDate_gt: Input<String> = Input.absent(),
        val creationDate_gte: Input<String> = Input.absent(),
        val creationDate_lt: Input<String> = Input.absent(),
        val creationDate_lte: Input<String> = Input.absent()
) : InputType {
  /**
   * Absent properties produce no key at all, which differs from sending an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    if (aND.defined) {
        // A defined but null list skips the let and writes the key with a null ListWriter.
        // Otherwise each nested filter is written as an object.
        writer.writeList("AND", aND.value?.let{ InputFieldWriter.ListWriter {
          listItemWriter ->
          it.forEach { it.marshaller().let { listItemWriter.writeObject(it) } }
        }})
    }
    if (oR.defined) {
        // Handled the same way as AND, under the key OR.
        writer.writeList("OR", oR.value?.let{ InputFieldWriter.ListWriter {
          listItemWriter ->
          it.forEach { it.marshaller().let { listItemWriter.writeObject(it) } }
        }})
    }
    if (id.defined) {
        // URI identifiers are sent as the NXRN custom scalar.
        writer.writeCustom("id", CustomType.NXRN, id.value as Any?)
    }
    if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value as Any?)
    }
    if (size.defined) {
        // The size bounds use the LONG scalar, so a range of 10 to 20 sets size_gte to 10 and
        // size_lte to 20.
        writer.writeCustom("size", CustomType.LONG, size.value as Any?)
    }
    if (size_gte.defined) {
        writer.writeCustom("size_gte", CustomType.LONG, size_gte.value as Any?)
    }
    if (size_lte.defined) {
        writer.writeCustom("size_lte", CustomType.LONG, size_lte.value as Any?)
    }
    if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value as Any?)
    }
    if (creationDate.defined) {
        // Date strings go to the DATETIME scalar as given and are not parsed here.
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value as Any?)
    }
    if (creationDate_gt.defined) {
        writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value as Any?)
    }
    if (creationDate_gte.defined) {
        writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value as Any?)
    }
    if (creationDate_lt.defined) {
        writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value as Any?)
    }
    if (creationDate_lte.defined) {
        writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value as Any?)
    }
  }
}
