/*
 * Serializes a filter for extracted ranges into a GraphQL input object that the Apollo client
 * sends with a query. Each property is an Apollo Input, so a field left at its absent default is
 * omitted entirely, while one set to null is still sent. AND and OR hold further filters of this
 * same type, which lets callers build nested boolean trees. The marshaller is the only logic, and
 * it writes each defined field in declaration order.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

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
  /**
   * Each field is gated on defined rather than on being non-null, so the output keeps the
   * difference between not set and explicitly null.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // Serialization recurses: each nested filter writes itself through its own marshaller, so
      // tree depth matches the nesting the caller built. A defined but null list passes null to
      // writeList instead of an empty list.
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { filter ->
            listItemWriter.writeObject(filter.marshaller())
          }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { filter ->
            listItemWriter.writeObject(filter.marshaller())
          }
        }
      })
    }
    // The four id fields carry a URI but go out through the custom scalar adapter registered for
    // NXRN.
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
    // The first and last bounds are strings sent as the UBCODE custom scalar, each with separate
    // _gte and _lte keys.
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
    // The size fields are Long values sent through the LONG custom scalar.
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
