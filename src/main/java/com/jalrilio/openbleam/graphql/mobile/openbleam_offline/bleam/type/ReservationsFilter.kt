/*
 * Builds a reservations filter as a GraphQL input object for Apollo to serialize. Each property is
 * an Input wrapper, and the marshaller checks each one's defined flag before writing its key. AND
 * and OR hold nested filters of the same type, and each nested filter writes itself through its
 * own marshaller, so filters can nest to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every parameter defaults to Input.absent(), so ReservationsFilter() with no arguments writes an
 * empty object.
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
  // Only fields that were explicitly set are written.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined AND whose value is null makes let return null, so writeList gets null instead of
      // a ListWriter.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) }
        }
      })
    }
    if (oR.defined) {
      // Each nested filter's marshaller() is called only when this list is written.
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // The id, regionId and createdBy fields are written as the NXRN custom scalar.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (size.defined) {
      // For example, setting only size_gte = 10 and size_lte = 20 writes those two LONG keys and
      // leaves out size.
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
    if (creationDate.defined) {
      // The date fields are plain Strings tagged DATETIME, and this class does not parse or check
      // their format.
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
