/*
 * Turns an extracted-ranges filter into a GraphQL input object through Apollo's field marshaller.
 * Each property is an Input wrapper, and only properties marked defined are written, so absent
 * ones leave their key out entirely. AND and OR hold nested filters of the same type, and each
 * nested filter writes itself through its own marshaller. The id fields, the first and last bounds
 * and the size bounds are written as custom scalars rather than plain values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every field defaults to Input.absent(), so a filter built with only size_gte set serializes that
 * single key and nothing else.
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
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (aND.defined) {
      // A list that is defined but null passes null to writeList instead of skipping the key, and
      // each element is written as a nested object.
      it.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
           
        })
    }
    if (oR.defined) {
      it.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { listItemWriter.writeObject(it.marshaller()) }
          }
           
        })
    }
    if (id.defined) {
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
      // The first and last bounds are held as strings but are sent as the UBCODE custom scalar.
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
      // Each size key is written on its own, and no check relates size_gte to size_lte.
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
