/*
 * Builds a reservations filter as a GraphQL input object and serializes it through Apollo's input
 * marshalling. Each field is wrapped in Input, so an absent field is left out of the request,
 * while a field set explicitly, even to null, is written. AND and OR hold nested filters of the
 * same type, which are serialized recursively, so filters can form a tree.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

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
   * Each call returns a new marshaller that reads this instance's current field values when
   * marshal runs.
   */
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      if (aND.defined) {
        // When the list is defined but null, the let block is skipped and writeList receives null
        // rather than an empty list.
        writer.writeList("AND", aND.value.takeUnless { it == null }?.let { it ->   InputFieldWriter.ListWriter { listItemWriter ->
          it!!.forEach {
            // Each nested filter writes itself through its own marshaller, so nesting depth sets
            // the recursion depth.
            listItemWriter.writeObject(it.marshaller())
          }
        } })
      }
      if (oR.defined) {
        writer.writeList("OR", oR.value.takeUnless { it == null }?.let { it ->   InputFieldWriter.ListWriter { listItemWriter ->
          it!!.forEach {
            listItemWriter.writeObject(it.marshaller())
          }
        } })
      }
      if (id.defined) {
        // URI values go through whatever adapter is registered for CustomType.NXRN, not
        // writeString.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (size.defined) {
        // Long values go through the adapter registered for CustomType.LONG, not writeLong.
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
        // Date values stay plain strings and are not parsed here, so the caller must supply a
        // format the DATETIME adapter and server accept.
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
}
