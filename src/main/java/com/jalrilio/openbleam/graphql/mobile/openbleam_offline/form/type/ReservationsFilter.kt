/*
 * Builds a reservations filter and writes it out through Apollo's input marshalling. Each property
 * wraps its value in Input, and the marshaller writes only the ones marked defined, so a filter
 * built with all defaults writes no fields. The AND and OR lists hold further filters, each
 * written through its own marshaller, so filters can nest to any depth. The other fields are
 * scalars written with writeCustom, each tagged with a CustomType.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each comparison suffix is its own key, so size, size_gte and size_lte can all be set in one
 * filter and are written side by side.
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
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller {
      if (aND.defined) {
        // If AND is defined but its value is null, the let yields a null ListWriter, so AND is
        // written as null rather than left out.
        it.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              // Each element writes only its own defined fields; for example, an AND of two
              // filters that each set only regionId writes two objects with one key each.
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (oR.defined) {
        it.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (id.defined) {
        // The URI is passed as it is under CustomType.NXRN, so turning it into a wire value
        // depends on how that custom type is handled when the value is written.
        it.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (regionId.defined) {
        it.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (size.defined) {
        it.writeCustom("size", CustomType.LONG, size.value)
      }
      if (size_gte.defined) {
        it.writeCustom("size_gte", CustomType.LONG, size_gte.value)
      }
      if (size_lte.defined) {
        it.writeCustom("size_lte", CustomType.LONG, size_lte.value)
      }
      if (createdBy.defined) {
        it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // The creationDate fields are plain Strings passed under DATETIME, so nothing here checks
        // their format.
        it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      if (creationDate_gt.defined) {
        it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
      }
      if (creationDate_gte.defined) {
        it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
      }
      if (creationDate_lt.defined) {
        it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
      }
      if (creationDate_lte.defined) {
        it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
      }
    }
  }
}
