/*
 * Turns a reservations filter into a GraphQL input object through Apollo's InputFieldMarshaller.
 * Each property is an Apollo Input, and only those marked defined are written. Absent fields are
 * left out of the object, while a defined null value is still handed to the writer. AND and OR
 * hold nested filters, each written by calling its own marshaller, so filters can nest to any
 * depth. Scalar fields go through writeCustom with a CustomType naming the scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/** Filter options for reservations lists. */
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
   * The lambda reads this instance's fields when the writer runs it, not when marshaller() is
   * called.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (this.aND.defined) {
      // A defined null list makes let yield null, so writeList gets null instead of a ListWriter;
      // otherwise each nested filter is written as an object.
      writer.writeList("AND", this.aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // OR is encoded the same way as AND, under the "OR" key.
    if (this.oR.defined) {
      writer.writeList("OR", this.oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (this.id.defined) {
      writer.writeCustom("id", CustomType.NXRN, this.id.value)
    }
    if (this.regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, this.regionId.value)
    }
    // Size bounds are written independently, so size_gte = 10 and size_lte = 20 send both keys in
    // one object.
    if (this.size.defined) {
      writer.writeCustom("size", CustomType.LONG, this.size.value)
    }
    if (this.size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, this.size_gte.value)
    }
    if (this.size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, this.size_lte.value)
    }
    if (this.createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, this.createdBy.value)
    }
    // Dates are plain Strings tagged as DATETIME, and their format is not checked here.
    if (this.creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, this.creationDate.value)
    }
    if (this.creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, this.creationDate_gt.value)
    }
    if (this.creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, this.creationDate_gte.value)
    }
    if (this.creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, this.creationDate_lt.value)
    }
    if (this.creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, this.creationDate_lte.value)
    }
  }
}
