/*
 * Builds a GraphQL input object for filtering reserved ranges and serializes it through Apollo's
 * InputFieldMarshaller. Each property is an Input wrapper, and the marshaller writes only the
 * fields whose Input is defined, so absent fields are left out of the request. AND and OR hold
 * nested filters of this same type, each written through its own marshaller, so filters can nest
 * to any depth. Identifiers go out as the NXRN custom type, first and last values as UBCODE, and
 * size and extracted values as LONG.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Input type used to filter reserved ranges
 */
data class ReservedRangesFilter(
        /**
     * List of Filter to allow multiple conditions with operator `AND` between
     */
    val aND: Input<List<ReservedRangesFilter>> = Input.absent(),
        /**
     * List of Filter to allow multiple conditions with operator `OR` between
     */
    val oR: Input<List<ReservedRangesFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val reservationId: Input<URI> = Input.absent(),
        /**
     * The region's Nxrn.
     */
    val regionId: Input<URI> = Input.absent(),
        val first: Input<String> = Input.absent(),
        val first_gte: Input<String> = Input.absent(),
        val first_lte: Input<String> = Input.absent(),
        val last: Input<String> = Input.absent(),
        val last_gte: Input<String> = Input.absent(),
        val last_lte: Input<String> = Input.absent(),
        /**
     * Optional parameter to indicate range's size.
     */
    val size: Input<Long> = Input.absent(),
        val size_gte: Input<Long> = Input.absent(),
        val size_lte: Input<Long> = Input.absent(),
        val extracted: Input<Long> = Input.absent(),
        val extracted_gte: Input<Long> = Input.absent(),
        val extracted_lte: Input<Long> = Input.absent()
)  : InputType {
  /**
   * Nothing is written until Apollo calls the returned lambda with a writer.
   */
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller { writer ->
      if (aND.defined) {
        // If AND is defined but holds null, the let is skipped and writeList gets null, so the
        // field is sent as null rather than left out.
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach {
              // A tree such as AND of [OR of [A, B], C] is written by this recursion, one level
              // per nested marshaller.
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (oR.defined) {
        // OR follows the same null and recursion rules as AND.
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach {
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (reservationId.defined) {
        writer.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
      }
      if (regionId.defined) {
        writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (first.defined) {
        // The first and last values are Strings but are sent under the UBCODE custom type rather
        // than as plain strings.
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
        // Each base name and its _gte and _lte variants are written independently, so all three
        // may appear together.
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
        // Fields are written in declaration order, and a filter with every field absent writes an
        // empty object.
        writer.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
      }
    }
  }
}
