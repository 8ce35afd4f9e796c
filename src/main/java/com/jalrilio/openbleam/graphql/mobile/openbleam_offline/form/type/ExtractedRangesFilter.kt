package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter to apply to extracted ranges
 */
data class ExtractedRangesFilter(
  val aND: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val oR: Input<List<ExtractedRangesFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  /**
   * Extraction must match given ID
   */
  val extractionId: Input<URI> = Input.absent(),
  /**
   * Reserved range must match given ID
   */
  val reservedRangeId: Input<URI> = Input.absent(),
  /**
   * Region ID
   */
  val regionId: Input<URI> = Input.absent(),
  /**
   * First code in range must match exactly
   */
  val first: Input<String> = Input.absent(),
  /**
   * First code in range must be greater than or equal to given value
   */
  val first_gte: Input<String> = Input.absent(),
  /**
   * First code in range must be lower than or equal to given value
   */
  val first_lte: Input<String> = Input.absent(),
  /**
   * Last code in range must match exactly
   */
  val last: Input<String> = Input.absent(),
  /**
   * Last code in range must be greater than or equal to given value
   */
  val last_gte: Input<String> = Input.absent(),
  /**
   * Last code in range must be lower than or equal to given value
   */
  val last_lte: Input<String> = Input.absent(),
  /**
   * Size of range must match exactly
   */
  val size: Input<Long> = Input.absent(),
  /**
   * Size of range must be greater than or equal to given value
   */
  val size_gte: Input<Long> = Input.absent(),
  /**
   * Size of range must be lower than or equal to given value
   */
  val size_lte: Input<Long> = Input.absent()
) : InputType {
  /**
   * Only fields marked defined are written. An absent field is left out of the request entirely,
   * while a defined field holding null is sent as an explicit null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A null list gives a null ListWriter, so "AND" is sent as null rather than as an empty
      // list. Each nested filter marshals itself recursively, so nesting can go any depth.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (oR.defined) {
      // The wire key is "OR" in upper case, not the property name.
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // URIs are serialized by whatever adapter is registered for CustomType.NXRN. Without one,
      // this write cannot convert the value.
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
      // Codes stay plain strings here and are serialized through the UBCODE adapter.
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
      // The Long goes through the LONG scalar adapter, since GraphQL's built-in Int is only
      // 32-bit.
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
