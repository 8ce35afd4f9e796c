/*
 * Describes a GraphQL filter over reserved ranges and turns it into Apollo input fields. Each
 * property is an Input wrapper, and the marshaller writes only those marked defined, so absent
 * ones never appear in the request while a defined null is sent as null. AND and OR hold nested
 * filters, each written by its own marshaller, so filters can form a tree. Scalar values pass
 * through the CustomType adapter named in each write call.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(); for example, ReservedRangesFilter(size_gte =
 * Input.fromNullable(10L)) writes only the key size_gte with value 10.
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
    override fun marshaller(): InputFieldMarshaller {
      // Nothing is written until Apollo invokes this lambda with a writer, and keys come out in
      // the order of the checks below.
      return InputFieldMarshaller { writer ->
        if (aND.defined) {
          // A defined but null list passes a null ListWriter; otherwise each child filter is
          // written as an object by its own marshaller, recursing as deep as the nesting goes.
          writer.writeList("AND", aND.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter -> list.forEach { listItemWriter.writeObject(it.marshaller()) } } })
        }
        if (oR.defined) {
          writer.writeList("OR", oR.value?.let { list -> InputFieldWriter.ListWriter { listItemWriter -> list.forEach { listItemWriter.writeObject(it.marshaller()) } } })
        }
        // The three identifier fields carry URI values through the same NXRN adapter.
        if (id.defined) {
          writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (reservationId.defined) {
          writer.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
        }
        if (regionId.defined) {
          writer.writeCustom("regionId", CustomType.NXRN, regionId.value)
        }
        // The first and last bounds are Strings, each written under its own key, so first_gte and
        // first_lte can be set together.
        if (first.defined) {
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
        // The size and extracted filters use the LONG adapter with Kotlin Long values.
        if (size.defined) {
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
}
