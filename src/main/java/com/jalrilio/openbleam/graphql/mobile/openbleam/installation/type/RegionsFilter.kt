/*
 * Holds optional filter conditions for regions and turns them into GraphQL input fields. Each
 * property is an Apollo Input that starts absent. The marshaller checks them in a fixed order and
 * writes only the defined ones, each under its wire name and, except for the boolean, with a
 * CustomType tag. The AND and OR lists hold nested RegionsFilter objects whose own marshallers run
 * inside the parent's, so filters nest as deep as the caller builds them.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Input filter for region queries; only defined fields are written out.
 */
data class RegionsFilter(
  val aND: Input<MutableList<RegionsFilter>> = Input.absent(),
  val oR: Input<MutableList<RegionsFilter>> = Input.absent(),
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
   * Returns a new marshaller on each call and writes one entry per defined Input, so a filter left
   * at all defaults writes an empty object.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // A defined Input whose value is null gives a null ListWriter here, so "AND" is sent as an
      // explicit null rather than left out.
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (oR.defined) {
      // As with AND, each element is written in list order as a nested object through its own
      // marshaller.
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // The identifier fields id, tenantId, createdBy and lastUpdatedBy take URI values tagged NXRN.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    // Size and extracted each pair an exact value with _gte and _lte bounds. For example, setting
    // only size_gte to 10 and size_lte to 100 writes just those two LONG fields.
    if (size.defined) {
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
    // isExhausted is the only field written with writeBoolean, so it needs no CustomType.
    if (isExhausted.defined) {
      writer.writeBoolean("isExhausted", isExhausted.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Date conditions take String values tagged DATETIME, and the string is handed to writeCustom
    // unchanged.
    if (creationDate.defined) {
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
    // The lastUpdateDate conditions mirror the creationDate ones, with the same DATETIME tag and
    // the same _gt, _gte, _lt and _lte suffixes.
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
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
  }
}
