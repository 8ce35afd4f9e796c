/*
 * Builds a GraphQL input object for filtering reservations, in which every field is an Apollo
 * Input that may be absent. The marshaller writes only fields whose Input is defined, so absent
 * fields are left out while a defined null is still sent. AND and OR hold nested filters of this
 * same type, and each is serialized through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller sets only the conditions it needs; for
 * example, ReservationsFilter(size_gte = Input.fromNullable(10L)) writes just size_gte.
 */
data class ReservationsFilter(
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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined but null list gives a null ListWriter, so the field is written as null rather
      // than skipped; otherwise each nested filter is written as an object, recursing to any
      // depth.
      writer.writeList("AND", aND.value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // Each scalar condition follows the same pattern: it is checked with defined, then written
    // with its custom scalar type.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (size.defined) {
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are plain Strings passed as DATETIME with no parsing here, so their format is whatever
    // the caller supplies.
    if (creationDate.defined) {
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
  }
}
