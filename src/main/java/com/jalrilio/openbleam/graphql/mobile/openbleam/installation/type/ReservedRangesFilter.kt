/*
 * Serializes a filter input for reserved ranges into a GraphQL request through Apollo's
 * InputFieldMarshaller. Every property is an Input that starts out absent. The marshaller writes
 * only the fields whose Input is defined, so absent fields are left out, while a field defined as
 * null is still sent. AND and OR hold nested filters of the same type, and each is written by
 * calling that filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ReservedRangesFilter(
  val aND: Input<List<ReservedRangesFilter>> = Input.absent(),
  val oR: Input<List<ReservedRangesFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val reservationId: Input<URI> = Input.absent(),
  val regionId: Input<URI> = Input.absent(),
  val first: Input<String> = Input.absent(),
  val first_gte: Input<String> = Input.absent(),
  val first_lte: Input<String> = Input.absent(),
  val last: Input<String> = Input.absent(),
  val last_gte: Input<String> = Input.absent(),
  val last_lte: Input<String> = Input.absent(),
  val size: Input<Long> = Input.absent(),
  val size_gte: Input<Long> = Input.absent(),
  val size_lte: Input<Long> = Input.absent(),
  val extracted: Input<Long> = Input.absent(),
  val extracted_gte: Input<Long> = Input.absent(),
  val extracted_lte: Input<Long> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // If AND is defined with a null value, let returns null and writeList gets null rather than
      // an empty list. Each element is written as a nested object in list order, so nesting goes
      // as deep as the caller's filters do.
      writer.writeList("AND", (aND.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { AND_value ->
            listItemWriter.writeObject(AND_value.marshaller())
          }
        }
      })
    }
    if (oR.defined) {
      // Works like AND: a list of two filters is written as two nested objects in the same order.
      writer.writeList("OR", (oR.value)?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { OR_value ->
            listItemWriter.writeObject(OR_value.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // The three URI fields are sent as the NXRN custom type, so they depend on the adapter the
      // client maps to that type.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (reservationId.defined) {
      writer.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (first.defined) {
      // The first and last bounds are plain Strings but are sent as UBCODE, leaving their format
      // to that type's adapter.
      writer.writeCustom("first", CustomType.UBCODE, first.value)
    }
    if (first_gte.defined) {
      writer.writeCustom("first_gte", CustomType.UBCODE, first_gte.value)
    }
    if (first_lte.defined) {
      writer.writeCustom("first_lte", CustomType.UBCODE, first_lte.value)
    }
    if (last.defined) {
      writer.writeCustom("last", CustomType.UBCODE, last.value)
    }
    if (last_gte.defined) {
      writer.writeCustom("last_gte", CustomType.UBCODE, last_gte.value)
    }
    if (last_lte.defined) {
      writer.writeCustom("last_lte", CustomType.UBCODE, last_lte.value)
    }
    if (size.defined) {
      // The size and extracted fields go out as the LONG custom type rather than a built-in
      // GraphQL Int.
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (extracted.defined) {
      writer.writeCustom("extracted", CustomType.LONG, extracted.value)
    }
    if (extracted_gte.defined) {
      writer.writeCustom("extracted_gte", CustomType.LONG, extracted_gte.value)
    }
    if (extracted_lte.defined) {
      writer.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
    }
  }
}
