/*
 * Builds a GraphQL input object that narrows reservations by id, region, size bounds, creator and
 * creation-date bounds, with further filters nested under AND and OR. Apollo calls marshaller()
 * when writing request variables. The marshaller writes only fields whose Input is defined, so a
 * field left at its Input.absent() default is left out of the request. Nested filters are written
 * through their own marshallers, so a whole tree of filters is written recursively.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property is sent under its own name, except aND and oR, which are sent as "AND" and "OR".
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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // A defined Input that holds null still reaches writeList with a null list, so the key is
      // sent as an explicit null rather than left out.
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      if (oR.defined) {
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
        })
      }
      // URI fields go through the NXRN custom scalar adapter, which decides how they appear as
      // text.
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      // Bounds can be combined: size_gte=10 and size_lte=20 writes both keys.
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
      // Dates are Strings handed to the DATETIME adapter; this code does not parse or check them.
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
}
