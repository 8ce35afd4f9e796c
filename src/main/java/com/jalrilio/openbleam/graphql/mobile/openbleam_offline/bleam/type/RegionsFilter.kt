/*
 * Describes a filter for regions as a GraphQL input object and serializes it for Apollo requests.
 * Each property is an Apollo Input that defaults to absent, so a caller sets only the criteria
 * they need. The marshaller visits the properties in declaration order and writes a field only
 * when its Input is defined. Absent criteria never reach the request, while a defined null is sent
 * as an explicit null. The AND and OR lists hold nested filters of this same type, each written
 * through its own marshaller, so filters combine to any depth.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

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
   * Returns a lambda instead of writing at once; the writer runs it when the request body is
   * built, and nested filters are marshalled only then. For example, RegionsFilter(size_gte =
   * Input.optional(10L)) writes the single field size_gte with the value 10.
   */
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    writer ->
    if (this@RegionsFilter.aND.defined) {
      // When the Input is defined but holds null, let yields null and the field is written as a
      // null list instead of being skipped. An empty list writes an empty array. Each element's
      // own marshaller drops that element's absent fields by the same rules, recursively.
      writer.writeList("AND", this@RegionsFilter.aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { filter ->
             listItemWriter.writeObject(filter.marshaller())
          }
        }
      })
    }

    // Built the same way as AND; the two lists are independent, and setting both writes both keys.
    if (this@RegionsFilter.oR.defined) {
      writer.writeList("OR", this@RegionsFilter.oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { filter ->
             listItemWriter.writeObject(filter.marshaller())
          }
        }
      })
    }

    // URI fields go to writeCustom with the NXRN scalar type, which picks the adapter used to
    // encode the value.
    if (this@RegionsFilter.id.defined) {
      writer.writeCustom("id", CustomType.NXRN, this@RegionsFilter.id.value)
    }

    // Longs go out under the LONG scalar type; size, size_gte and size_lte are written
    // independently and nothing here compares them.
    if (this@RegionsFilter.size.defined) {
      writer.writeCustom("size", CustomType.LONG, this@RegionsFilter.size.value)
    }

    if (this@RegionsFilter.size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, this@RegionsFilter.size_gte.value)
    }

    if (this@RegionsFilter.size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, this@RegionsFilter.size_lte.value)
    }

    if (this@RegionsFilter.tenantId.defined) {
      writer.writeCustom("tenantId", CustomType.NXRN, this@RegionsFilter.tenantId.value)
    }

    if (this@RegionsFilter.extracted.defined) {
      writer.writeCustom("extracted", CustomType.LONG, this@RegionsFilter.extracted.value)
    }

    if (this@RegionsFilter.extracted_gte.defined) {
      writer.writeCustom("extracted_gte", CustomType.LONG, this@RegionsFilter.extracted_gte.value)
    }

    if (this@RegionsFilter.extracted_lte.defined) {
      writer.writeCustom("extracted_lte", CustomType.LONG, this@RegionsFilter.extracted_lte.value)
    }

    // The only scalar criterion written with a built-in writer method instead of writeCustom; a
    // defined null is written as null.
    if (this@RegionsFilter.isExhausted.defined) {
      writer.writeBoolean("isExhausted", this@RegionsFilter.isExhausted.value)
    }

    if (this@RegionsFilter.createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, this@RegionsFilter.createdBy.value)
    }

    // Dates stay Strings and are passed unchanged under the DATETIME scalar type, so any
    // formatting is left to the caller or the registered adapter.
    if (this@RegionsFilter.creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, this@RegionsFilter.creationDate.value)
    }

    if (this@RegionsFilter.creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME,
          this@RegionsFilter.creationDate_gt.value)
    }

    if (this@RegionsFilter.creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME,
          this@RegionsFilter.creationDate_gte.value)
    }

    if (this@RegionsFilter.creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME,
          this@RegionsFilter.creationDate_lt.value)
    }

    if (this@RegionsFilter.creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME,
          this@RegionsFilter.creationDate_lte.value)
    }

    if (this@RegionsFilter.lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, this@RegionsFilter.lastUpdatedBy.value)
    }

    // This group follows the creationDate group: one block per Input, written in declaration
    // order.
    if (this@RegionsFilter.lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME,
          this@RegionsFilter.lastUpdateDate.value)
    }

    if (this@RegionsFilter.lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME,
          this@RegionsFilter.lastUpdateDate_gt.value)
    }

    if (this@RegionsFilter.lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME,
          this@RegionsFilter.lastUpdateDate_gte.value)
    }

    if (this@RegionsFilter.lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME,
          this@RegionsFilter.lastUpdateDate_lt.value)
    }

    // Last field written; a new constructor property needs its own block in this lambda, or it is
    // never sent.
    if (this@RegionsFilter.lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME,
          this@RegionsFilter.lastUpdateDate_lte.value)
    }
  }
}
