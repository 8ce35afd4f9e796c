/*
 * Builds an input object for filtering regions in GraphQL requests, where every field is an
 * optional Input that starts absent. The marshaller goes through the fields in a fixed order and
 * writes only those whose Input is defined, so absent fields are left out of the request rather
 * than sent as null. AND and OR hold lists of nested filters, each written by calling that
 * filter's own marshaller, so filters can nest to any depth. Identifier, count and date fields go
 * through writeCustom with a CustomType, so the scalar adapter registered for that type does the
 * conversion.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each range bound is its own key, so setting size_gte and size_lte together writes both keys next
 * to each other.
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
   * Each call builds a new marshaller, and it reads this immutable object's fields only when it
   * runs.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (aND.defined) {
      // If the list is null, let returns null, so writeList gets null instead of a ListWriter.
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        } })
    }
    // For example, OR = [RegionsFilter(size = Input.fromNullable(5L)), RegionsFilter(isExhausted =
    // Input.fromNullable(true))] writes two objects, and each one holds only its single defined
    // key.
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        } })
    }
    if (id.defined) {
      // id, tenantId, createdBy and lastUpdatedBy all use CustomType.NXRN, so they share the same
      // adapter.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (size.defined) {
      // Long counts and their bounds go through the CustomType.LONG adapter, not a built-in number
      // writer.
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    if (tenantId.defined) {
      writer.writeCustom("tenantId", CustomType.NXRN, tenantId.value)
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
    if (isExhausted.defined) {
      // isExhausted is the only field written with a built-in scalar writer, so a defined null
      // here is written as a JSON null.
      writer.writeBoolean("isExhausted", isExhausted.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Dates are held as String and passed to the DATETIME adapter unchanged, so their format is
      // whatever the caller supplies.
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      // This is the last key written. The key order follows the constructor's parameter order.
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
  }
}
