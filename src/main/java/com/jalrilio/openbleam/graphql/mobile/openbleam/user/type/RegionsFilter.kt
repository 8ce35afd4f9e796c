/*
 * Turns a region filter into a GraphQL input object for the request variables, using Apollo's
 * marshaller. Every field is an Apollo Input that starts absent, and the marshaller writes a field
 * only when its Input is defined. Leaving a property unset therefore omits its key, while a
 * defined null sends an explicit null. AND and OR hold lists of further RegionsFilter values, each
 * written by its own marshaller, so filters can nest to any depth. The suffixed fields (_gt, _gte,
 * _lt, _lte) are separate keys from the plain ones and are written independently.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Being a data class, two filters with equal Inputs compare equal, and copy() can change one
 * condition without touching the rest.
 */
data class RegionsFilter(
  val aND: Input<List<RegionsFilter>> = Input.absent(),
  val oR: Input<List<RegionsFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val size: Input<Long> = Input.absent(),
  val size_gte: Input<Long> = Input.absent(),
  val size_lte: Input<Long> = Input.absent(),
  val tenantId: Input<URI> = Input.absent(),
  val extracted: Input<Long> = Input.absent(),
  val extracted_gte: Input<Long> = Input.absent(),
  val extracted_lte: Input<Long> = Input.absent(),
  val isExhausted: Input<Boolean> = Input.absent(),
  val createdBy: Input<URI> = Input.absent(),
  val creationDate: Input<String> = Input.absent(),
  val creationDate_gt: Input<String> = Input.absent(),
  val creationDate_gte: Input<String> = Input.absent(),
  val creationDate_lt: Input<String> = Input.absent(),
  val creationDate_lte: Input<String> = Input.absent(),
  val lastUpdatedBy: Input<URI> = Input.absent(),
  val lastUpdateDate: Input<String> = Input.absent(),
  val lastUpdateDate_gt: Input<String> = Input.absent(),
  val lastUpdateDate_gte: Input<String> = Input.absent(),
  val lastUpdateDate_lt: Input<String> = Input.absent(),
  val lastUpdateDate_lte: Input<String> = Input.absent()
) : InputType {
  /**
   * Keys are written in the fixed order of the checks below; if every Input is absent, nothing is
   * written and the object goes out empty.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    if (aND.defined) {
      // A defined but null list writes null for AND; otherwise each nested filter is marshalled
      // recursively, so AND = [RegionsFilter(size_gte = 10), RegionsFilter(isExhausted = false)]
      // becomes a list of two objects with one key each.
      it.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }}
      })
    }
    if (oR.defined) {
      it.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }}
      })
    }
    // Identifier fields go through writeCustom with CustomType.NXRN, so how the URI is serialized
    // depends on the scalar adapter for that type.
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    // Size and extracted counts are Long values written through the LONG custom type rather than
    // as plain integers.
    if (size.defined) {
      it.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      it.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      it.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (tenantId.defined) {
      it.writeCustom("tenantId", CustomType.NXRN, tenantId.value)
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
    // isExhausted is the only field written with writeBoolean rather than writeCustom.
    if (isExhausted.defined) {
      it.writeBoolean("isExhausted", isExhausted.value)
    }
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are held as Strings and passed unchanged to the DATETIME adapter; nothing here checks
    // their format or that a _gt bound lies below a _lt bound.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
  }
}
