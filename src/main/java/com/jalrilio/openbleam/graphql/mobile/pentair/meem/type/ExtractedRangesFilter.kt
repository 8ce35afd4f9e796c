/*
 * Describes one filter input for extracted ranges and turns it into the field writes a GraphQL
 * request sends. Apollo calls marshaller() when it serializes the request. Each field is written
 * only when its Input is defined, so unset fields are left out rather than sent as null. AND and
 * OR hold nested filters, which makes the write recursive.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(). A filter that only sets size_gte to 10 therefore writes
 * just "size_gte" with value 10 and no other keys.
 */
data class ExtractedRangesFilter(
  val aND: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val oR: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val extractionId: Input<URI> = Input.absent(),
  val reservedRangeId: Input<URI> = Input.absent(),
  val regionId: Input<URI> = Input.absent(),
  val first: Input<String> = Input.absent(),
  val first_gte: Input<String> = Input.absent(),
  val first_lte: Input<String> = Input.absent(),
  val last: Input<String> = Input.absent(),
  val last_gte: Input<String> = Input.absent(),
  val last_lte: Input<String> = Input.absent(),
  val size: Input<Long> = Input.absent(),
  val size_gte: Input<Long> = Input.absent(),
  val size_lte: Input<Long> = Input.absent()
) : InputType {
  override fun marshaller(): InputFieldMarshaller {
    return InputFieldMarshaller {
      // When AND is defined but holds null, a null list is written explicitly. When it holds
      // filters, each one writes itself through its own marshaller, so nesting can go to any
      // depth.
      if (aND.defined) {
        it.writeList("AND", if (aND.value != null) InputFieldWriter.ListWriter { listItemWriter ->
          for (item0 in (aND.value!!)) {
            listItemWriter.writeObject(item0.marshaller())
          }
        } else null)
      }
      if (oR.defined) {
        it.writeList("OR", if (oR.value != null) InputFieldWriter.ListWriter { listItemWriter ->
          for (item0 in (oR.value!!)) {
            listItemWriter.writeObject(item0.marshaller())
          }
        } else null)
      }
      if (id.defined) {
        // The four id fields are written through the NXRN custom scalar, so the writer needs an
        // adapter registered for that type.
        it.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (extractionId.defined) {
        it.writeCustom("extractionId", CustomType.NXRN, extractionId.value)
      }
      if (reservedRangeId.defined) {
        it.writeCustom("reservedRangeId", CustomType.NXRN, reservedRangeId.value)
      }
      if (regionId.defined) {
        it.writeCustom("regionId", CustomType.NXRN, regionId.value)
      }
      if (first.defined) {
        // The first and last bounds are held as String but written as the UBCODE custom scalar.
        it.writeCustom("first", CustomType.UBCODE, first.value)
      }
      if (first_gte.defined) {
        it.writeCustom("first_gte", CustomType.UBCODE, first_gte.value)
      }
      if (first_lte.defined) {
        it.writeCustom("first_lte", CustomType.UBCODE, first_lte.value)
      }
      if (last.defined) {
        it.writeCustom("last", CustomType.UBCODE, last.value)
      }
      if (last_gte.defined) {
        it.writeCustom("last_gte", CustomType.UBCODE, last_gte.value)
      }
      if (last_lte.defined) {
        it.writeCustom("last_lte", CustomType.UBCODE, last_lte.value)
      }
      if (size.defined) {
        // The size bounds are written through the LONG custom scalar rather than as a plain
        // number.
        it.writeCustom("size", CustomType.LONG, size.value)
      }
      if (size_gte.defined) {
        it.writeCustom("size_gte", CustomType.LONG, size_gte.value)
      }
      if (size_lte.defined) {
        it.writeCustom("size_lte", CustomType.LONG, size_lte.value)
      }
    }
  }
}
