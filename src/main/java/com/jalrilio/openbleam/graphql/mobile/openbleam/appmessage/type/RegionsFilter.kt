/*
 * Builds a GraphQL input object for filtering regions and serializes it through Apollo's input
 * marshalling. Each constructor parameter is an optional Input, and the marshaller writes only the
 * parameters that were defined. AND and OR hold nested filters of this same type, so one filter
 * can nest others to any depth. Scalar fields are written as custom scalar types or as a plain
 * boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Input.absent() means the field is left out of the request, while Input.optional(null) is still
 * defined and sends an explicit null. For example, a filter built with only size_gte set and
 * everything else at its default sends just that one field.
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
   * The lambda runs each time the writer asks for this object's fields, and it emits them in the
   * fixed order of the checks below.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    if (aND.defined) {
      // Each nested filter writes itself through its own marshaller, so nesting becomes recursion.
      // For example, OR holding one filter with size_gte set writes an OR list containing one
      // object with size_gte. A defined null value passes a null ListWriter instead of a list.
      writer.writeList("AND", (aND.value)?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // This works like AND, but under the key OR.
    if (oR.defined) {
      writer.writeList("OR", (oR.value)?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // The URI is handed to the writer unchanged, and serializing it depends on whatever adapter
    // the writer holds for this CustomType.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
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
    // Only this field uses a built-in scalar writer instead of writeCustom.
    if (isExhausted.defined) {
      writer.writeBoolean("isExhausted", isExhausted.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Date bounds are plain Strings that are passed along as DATETIME without parsing, so their
    // format is not checked here.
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
    // Each defined field writes exactly one key, so the request holds no more keys than this
    // filter has defined fields.
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
  }
}
