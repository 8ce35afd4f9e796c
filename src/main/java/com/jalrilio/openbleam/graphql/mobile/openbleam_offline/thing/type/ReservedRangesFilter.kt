/*
 * Serializes a GraphQL filter input for an Apollo client. Each field is a tri-state Input: an
 * absent field is skipped entirely, while a defined field is written even when its value is null.
 * AND and OR hold nested filters of the same type, so marshalling recurses through each nested
 * filter's own marshaller. Scalar fields go through writeCustom with a custom type tag, so the
 * adapters registered for those tags convert the URI, String and Long values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

data class ReservedRangesFilter(
  val aND: Input<List<ReservedRangesFilter>?> = Input.absent(),
  val oR: Input<List<ReservedRangesFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val reservationId: Input<URI?> = Input.absent(),
  val regionId: Input<URI?> = Input.absent(),
  val first: Input<String?> = Input.absent(),
  val first_gte: Input<String?> = Input.absent(),
  val first_lte: Input<String?> = Input.absent(),
  val last: Input<String?> = Input.absent(),
  val last_gte: Input<String?> = Input.absent(),
  val last_lte: Input<String?> = Input.absent(),
  val size: Input<Long?> = Input.absent(),
  val size_gte: Input<Long?> = Input.absent(),
  val size_lte: Input<Long?> = Input.absent(),
  val extracted: Input<Long?> = Input.absent(),
  val extracted_gte: Input<Long?> = Input.absent(),
  val extracted_lte: Input<Long?> = Input.absent()
) : InputType {
  /**
   * Fields are written in constructor order, and each defined check keeps a field left at its
   * default out of the output.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (aND.defined) {
      val value = aND.value
      // A defined but null list makes the let yield null, so the key is written with no
      // ListWriter; an empty list gives a ListWriter that writes no items.
      it.writeList("AND", value?.let{ list ->
       InputFieldWriter.ListWriter {
          for (item in list)     
            // Each nested filter marshals itself, so nesting depth is limited only by the objects
            // passed in.
            it.writeObject(item.marshaller())
        }
      }
      )
    }
    if (oR.defined) {
      val value = oR.value
      it.writeList("OR", value?.let{ list ->
       InputFieldWriter.ListWriter {
          for (item in list)     
            it.writeObject(item.marshaller())
        }
      }
      )
    }
    if (id.defined) {
        // The three identifier fields share the NXRN tag.
        it.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (reservationId.defined) {
        it.writeCustom("reservationId", CustomType.NXRN, reservationId.value)
    }
    if (regionId.defined) {
        it.writeCustom("regionId", CustomType.NXRN, regionId.value)
    }
    if (first.defined) {
        it.writeCustom("first", CustomType.UBCODE, first.value)
    }
    if (first_gte.defined) {
        // Each _gte and _lte variant writes under its own key, so one filter can set an exact
        // value and both bounds at once.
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
        // The size and extracted fields, with their bounds, all use the LONG tag.
        it.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
        it.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
        it.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (extracted.defined) {
        it.writeCustom("extracted", CustomType.LONG, extracted.value)
    }
    if (extracted_gte.defined) {
        it.writeCustom("extracted_gte", CustomType.LONG, extracted_gte.value)
    }
    if (extracted_lte.defined) {
        it.writeCustom("extracted_lte", CustomType.LONG, extracted_lte.value)
    }
  }
}
