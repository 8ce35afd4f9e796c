/*
 * Builds the reservations filter for an Apollo GraphQL request. Every property is an Input
 * wrapper, and the marshaller writes a field only when its Input is defined, so absent fields are
 * left out of the request. A defined field holding null is still written, with a null value. AND
 * and OR hold nested filters that are marshalled recursively, and every scalar field goes through
 * the custom-type adapter named for it.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so ReservationsFilter() with no arguments marshals to
 * an empty object.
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
  public override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (this@ReservationsFilter.aND.defined) {
      val __aND = this@ReservationsFilter.aND.value
      // If the defined value is null, the ?.let hands writeList a null writer, so AND is sent as
      // null rather than as an empty list.
      writer.writeList("AND", __aND?.let { _item ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _item.forEach {
            // Each nested filter supplies its own marshaller, so nesting depth follows the depth
            // of the object tree.
            val value = it.marshaller()
            listItemWriter.writeObject(value)
          }
        }
      })
    }

    if (this@ReservationsFilter.oR.defined) {
      val __oR = this@ReservationsFilter.oR.value
      // OR follows the same rules as AND: absent is skipped, null is written as null, and elements
      // are marshalled recursively.
      writer.writeList("OR", __oR?.let { _item ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _item.forEach {
            val value = it.marshaller()
            listItemWriter.writeObject(value)
          }
        }
      })
    }

    if (this@ReservationsFilter.id.defined) {
      // The URI value is written through the NXRN custom-type adapter, not as a plain string.
      writer.writeCustom("id", CustomType.NXRN, this@ReservationsFilter.id.value)
    }

    if (this@ReservationsFilter.regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, this@ReservationsFilter.regionId.value)
    }

    if (this@ReservationsFilter.size.defined) {
      // Numeric size values and their bounds go through the LONG adapter.
      writer.writeCustom("size", CustomType.LONG, this@ReservationsFilter.size.value)
    }

    if (this@ReservationsFilter.size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, this@ReservationsFilter.size_gte.value)
    }

    if (this@ReservationsFilter.size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, this@ReservationsFilter.size_lte.value)
    }

    if (this@ReservationsFilter.createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, this@ReservationsFilter.createdBy.value)
    }

    if (this@ReservationsFilter.creationDate.defined) {
      // The date is a plain String handed unchanged to the DATETIME adapter, and this class does
      // not check its format.
      writer.writeCustom("creationDate", CustomType.DATETIME, this@ReservationsFilter.creationDate.value)
    }

    if (this@ReservationsFilter.creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, this@ReservationsFilter.creationDate_gt.value)
    }

    if (this@ReservationsFilter.creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, this@ReservationsFilter.creationDate_gte.value)
    }

    if (this@ReservationsFilter.creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, this@ReservationsFilter.creationDate_lt.value)
    }

    if (this@ReservationsFilter.creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, this@ReservationsFilter.creationDate_lte.value)
    }
  }
}
