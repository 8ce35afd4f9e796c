/*
 * Describes a GraphQL input filter over extracted ranges and writes it into the request variables.
 * Each property wraps its value in an Apollo Input, so an unset criterion can be told apart from
 * one set to null, and marshal writes only the set ones. AND and OR hold nested filters of this
 * same type, which are written through their own marshallers, so filters can nest to any depth.
 * Scalar criteria go out through writeCustom, with a CustomType entry picking the scalar type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a filter built with only size_gte =
 * Input.fromNullable(10L) sends just the size_gte field.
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
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // defined is also true for a present null; then value?.let yields null and "AND" is written
      // as an explicit null rather than skipped.
      if (aND.defined) {
        // The Kotlin name aND maps to the GraphQL name "AND"; each nested filter marshals itself,
        // so its absent fields are left out inside the list too.
        writer.writeList("AND", aND.value?.let { it ->
          InputFieldWriter.ListWriter { listItemWriter ->
            it.forEach { it ->
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      // Same recursive handling as AND, under the name "OR"; an empty list is written as an empty
      // array.
      if (oR.defined) {
        writer.writeList("OR", oR.value?.let { it ->
          InputFieldWriter.ListWriter { listItemWriter ->
            it.forEach { it ->
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      // The four id criteria all carry URI values written as the NXRN scalar.
      if (id.defined) {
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
      // The _gte and _lte variants are separate fields, so setting both gives a range on first or
      // last.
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
      // Size criteria are Long values sent through the LONG custom scalar.
      if (size.defined) {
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
}
