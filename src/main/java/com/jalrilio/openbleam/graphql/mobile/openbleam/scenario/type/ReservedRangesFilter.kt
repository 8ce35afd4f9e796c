/*
 * Builds an optional filter for reserved-range queries and serializes it as a GraphQL input object
 * through Apollo. Each field is an Input wrapper, and marshaller() writes only the fields marked
 * defined. AND and OR hold nested filters, each written by its own marshaller, so conditions can
 * nest to any depth. The other fields go out as custom scalars: the ids as NXRN, first and last as
 * UBCODE, and size and extracted as LONG.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(), so an unset field is left out of the request entirely. A
 * field that is defined but holds null is still written as an explicit null.
 */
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
      // When the list is null, the ?.let gives null, so writeList gets no ListWriter and AND is
      // sent as null rather than skipped.
      writer.writeList("AND", aND.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            // The inner value shadows the outer list. Each element is a full filter, so its
            // marshaller() recurses into its own AND or OR lists.
            value.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { value ->
        object : InputFieldWriter.ListWriter {
          override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
            value.forEach { value ->
              listItemWriter.writeObject(value.marshaller())
            }
          }
        }
      })
    }
    if (id.defined) {
      // The URI goes through whatever adapter is registered for CustomType.NXRN, not through plain
      // string writing.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (reservationId.defined) {
      writer.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (first.defined) {
      // The plain, _gte and _lte variants are written independently. For example, size_gte=10 with
      // size_lte=20 sends both keys.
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
      // Long values go through the LONG custom scalar rather than a built-in GraphQL Int.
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
      // Keys are written in the order of these checks, one key for each defined field.
      writer.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
    }
  }
}
