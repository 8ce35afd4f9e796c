/*
 * Builds a filter object for a GraphQL query input and writes it out through Apollo's input-field
 * writer. Each property is an Input wrapper, so the caller chooses for each field whether it is
 * sent at all, sent as null, or sent with a value. Only defined fields reach the writer. AND and
 * OR hold nested filters of the same type, and marshalling recurses into each nested filter's own
 * marshaller, so a tree of conditions is written depth first. Fields are written in declaration
 * order under the exact key names shown.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a bare RegionsFilter() writes an object with no
 * keys. For example, RegionsFilter(size_gte = Input.fromNullable(10L)) writes only the key
 * size_gte with value 10.
 */
data class RegionsFilter(
  val aND: Input<List<RegionsFilter>?> = Input.absent(),
  val oR: Input<List<RegionsFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val size: Input<Long?> = Input.absent(),
  val size_gte: Input<Long?> = Input.absent(),
  val size_lte: Input<Long?> = Input.absent(),
  val tenantId: Input<URI?> = Input.absent(),
  val extracted: Input<Long?> = Input.absent(),
  val extracted_gte: Input<Long?> = Input.absent(),
  val extracted_lte: Input<Long?> = Input.absent(),
  val isExhausted: Input<Boolean?> = Input.absent(),
  val createdBy: Input<URI?> = Input.absent(),
  val creationDate: Input<String?> = Input.absent(),
  val creationDate_gt: Input<String?> = Input.absent(),
  val creationDate_gte: Input<String?> = Input.absent(),
  val creationDate_lt: Input<String?> = Input.absent(),
  val creationDate_lte: Input<String?> = Input.absent(),
  val lastUpdatedBy: Input<URI?> = Input.absent(),
  val lastUpdateDate: Input<String?> = Input.absent(),
  val lastUpdateDate_gt: Input<String?> = Input.absent(),
  val lastUpdateDate_gte: Input<String?> = Input.absent(),
  val lastUpdateDate_lt: Input<String?> = Input.absent(),
  val lastUpdateDate_lte: Input<String?> = Input.absent()
) : InputType {
  /**
   * The returned marshaller reads the properties each time it runs, so the same filter can be
   * written more than once with the same result.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (aND.defined) {
      // When the input is defined but its value is null, the let block yields null, so the key AND
      // is written with a null list instead of being left out.
      writer.writeList("AND", aND.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }
    if (oR.defined) {
      writer.writeList("OR", oR.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // id, tenantId, createdBy and lastUpdatedBy hold URI values, and all of them are written
      // with the NXRN custom scalar type instead of as plain strings.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (size.defined) {
      // All six Long fields (size and extracted, each with its _gte and _lte variants) are written
      // with the LONG custom scalar type.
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
      // isExhausted is the only field written with a built-in scalar writer instead of a custom
      // type.
      writer.writeBoolean("isExhausted", isExhausted.value)
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Date fields are kept as String and passed through unparsed under the DATETIME custom type,
      // so their format is whatever the caller supplied.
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
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
  }
}
