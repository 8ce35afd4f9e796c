/*
 * Builds an optional GraphQL filter for extracted ranges and serializes it through Apollo's input
 * marshaller: each field is an Input, so absent fields are left out, a defined null is written as
 * null, and AND/OR lists nest further filters of this same type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ExtractedRangesFilter(
  val aND: Input<List<ExtractedRangesFilter>?> = Input.absent(),
  val oR: Input<List<ExtractedRangesFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val extractionId: Input<URI?> = Input.absent(),
  val reservedRangeId: Input<URI?> = Input.absent(),
  val regionId: Input<URI?> = Input.absent(),
  val first: Input<String?> = Input.absent(),
  val first_gte: Input<String?> = Input.absent(),
  val first_lte: Input<String?> = Input.absent(),
  val last: Input<String?> = Input.absent(),
  val last_gte: Input<String?> = Input.absent(),
  val last_lte: Input<String?> = Input.absent(),
  val size: Input<Long?> = Input.absent(),
  val size_gte: Input<Long?> = Input.absent(),
  val size_lte: Input<Long?> = Input.absent()
) : InputType {
  // Only fields that were explicitly defined are written.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined AND whose value is null yields a null ListWriter, so "AND" is written as null
      // rather than skipped.
      writer.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        for (item in value) {
          // Each nested filter writes itself through its own marshaller, so nesting is as deep as
          // the caller builds it.
          listItemWriter.writeObject(item.marshaller())
        }
      } })
    }
    if (oR.defined) {
      // OR follows the same null and nesting rules as AND.
      writer.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter ->
        for (item in value) {
          listItemWriter.writeObject(item.marshaller())
        }
      } })
    }
    if (id.defined) {
      // The ID fields are typed as URI and written as the NXRN custom type, so their wire form
      // depends on the adapter registered for NXRN on the client.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (extractionId.defined) {
      writer.writeCustom("extractionId", CustomType.NXRN, extractionId.value)
    }
    if (reservedRangeId.defined) {
      writer.writeCustom("reservedRangeId", CustomType.NXRN, reservedRangeId.value)
    }
    if (regionId.defined) {
      writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (first.defined) {
      // The first/last bounds are plain Strings passed to the UBCODE custom type, and no format
      // check happens here.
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
      // The size fields are Long values written through the LONG custom type.
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
  }
}
