/*
 * Holds an optional set of resource-query criteria and serializes them as a GraphQL input object
 * through Apollo's input marshalling. Each criterion is wrapped in Input, and the marshaller
 * writes a key only for criteria whose Input is defined, so omitted criteria never reach the
 * request. The list criteria hold further ResourceFilter instances, each serialized by its own
 * marshaller, so a whole tree of filters is written in one pass. Nested metadata criteria are
 * handed to the marshaller of MetadataFilter. The class keeps no state beyond its constructor
 * values.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller sets only the criteria it needs, for
 * example ResourceFilter(name = Input.fromNullable("a")). Because this is a data class, equality
 * and copy() also compare and carry each Input wrapper, not just the value inside it.
 */
data class ResourceFilter(
    val oR: Input<List<ResourceFilter>> = Input.absent(),
    val aND: Input<List<ResourceFilter>> = Input.absent(),
    val _or2: Input<List<ResourceFilter>> = Input.absent(),
    val _and2: Input<List<ResourceFilter>> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val name_ne: Input<String> = Input.absent(),
    val name_like: Input<String> = Input.absent(),
    val md5: Input<String> = Input.absent(),
    val size: Input<Long> = Input.absent(),
    val size_gt: Input<Long> = Input.absent(),
    val size_gte: Input<Long> = Input.absent(),
    val size_lt: Input<Long> = Input.absent(),
    val size_lte: Input<Long> = Input.absent(),
    val metadata: Input<MetadataFilter> = Input.absent(),
    val metadata_ne: Input<MetadataFilter> = Input.absent(),
    val metadata_like: Input<MetadataFilter> = Input.absent(),
    val labels_in: Input<List<String>> = Input.absent(),
    val labels_nin: Input<List<String>> = Input.absent(),
    val labels_all: Input<List<String>> = Input.absent(),
    val createdBy: Input<URI> = Input.absent(),
    val creationDate: Input<String> = Input.absent(),
    val creationDate_lt: Input<String> = Input.absent(),
    val creationDate_lte: Input<String> = Input.absent(),
    val creationDate_gt: Input<String> = Input.absent(),
    val creationDate_gte: Input<String> = Input.absent(),
    val lastUpdatedBy: Input<URI> = Input.absent(),
    val lastUpdateDate: Input<String> = Input.absent(),
    val lastUpdateDate_lt: Input<String> = Input.absent(),
    val lastUpdateDate_lte: Input<String> = Input.absent(),
    val lastUpdateDate_gt: Input<String> = Input.absent(),
    val lastUpdateDate_gte: Input<String> = Input.absent(),
    val lastDownloadedBy: Input<URI> = Input.absent(),
    val lastDownloadDate: Input<String> = Input.absent(),
    val lastDownloadDate_lt: Input<String> = Input.absent(),
    val lastDownloadDate_lte: Input<String> = Input.absent(),
    val lastDownloadDate_gt: Input<String> = Input.absent(),
    val lastDownloadDate_gte: Input<String> = Input.absent(),
    val expirationDate: Input<String> = Input.absent(),
    val expirationDate_gt: Input<String> = Input.absent(),
    val expirationDate_gte: Input<String> = Input.absent(),
    val expirationDate_lt: Input<String> = Input.absent(),
    val expirationDate_lte: Input<String> = Input.absent(),
    val expirationDate_exists: Input<Boolean> = Input.absent()
) : InputType {
  // The lambda does no work until Apollo invokes it with a field writer, and it then writes fields
  // in the order of the checks below. A filter with only size_gt = Input.fromNullable(10L)
  // produces a single key, "size_gt", carrying the value 10.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The wire keys here are "OR" and "AND", not the property names oR and aND. Each list element
    // is written by calling that element's own marshaller, so nesting recurses as deep as the data
    // goes. An Input that is defined but holds null makes let return null, which sends an explicit
    // null list.
    if (oR.defined) {
      it.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) } } })
    }
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) } } })
    }
    // Unlike oR and aND, these two are written under keys identical to their property names.
    if (_or2.defined) {
      it.writeList("_or2", _or2.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) } } })
    }
    if (_and2.defined) {
      it.writeList("_and2", _and2.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { filter -> listItemWriter.writeObject(filter.marshaller()) } } })
    }
    // Checking defined rather than the value separates an absent field from an explicit null:
    // Input.fromNullable(null) is defined and writes "name": null, while Input.absent() writes
    // nothing.
    if (name.defined) {
      it.writeString("name", name.value)
    }
    if (name_ne.defined) {
      it.writeString("name_ne", name_ne.value)
    }
    if (name_like.defined) {
      it.writeString("name_like", name_like.value)
    }
    if (md5.defined) {
      it.writeString("md5", md5.value)
    }
    // Size values are Kotlin Longs but go through writeCustom with CustomType.LONG, so the
    // client's scalar adapter for that type decides how the number is encoded.
    if (size.defined) {
      it.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gt.defined) {
      it.writeCustom("size_gt", CustomType.LONG, size_gt.value)
    }
    if (size_gte.defined) {
      it.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lt.defined) {
      it.writeCustom("size_lt", CustomType.LONG, size_lt.value)
    }
    if (size_lte.defined) {
      it.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    // Metadata criteria are nested objects serialized by MetadataFilter's marshaller. A defined
    // null skips the marshaller call and writes a null object under the key.
    if (metadata.defined) {
      it.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_ne.defined) {
      it.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      it.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    // Each label is written as a string item in order, and duplicates are kept. An empty list
    // still writes an empty array, because only the defined flag decides whether the key appears.
    if (labels_in.defined) {
      it.writeList("labels_in", labels_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { label -> listItemWriter.writeString(label) } } })
    }
    if (labels_nin.defined) {
      it.writeList("labels_nin", labels_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { label -> listItemWriter.writeString(label) } } })
    }
    if (labels_all.defined) {
      it.writeList("labels_all", labels_all.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { label -> listItemWriter.writeString(label) } } })
    }
    // The URI is handed to writeCustom unchanged under CustomType.NXRN; any conversion to text is
    // left to the adapter for that type.
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are plain strings passed to the DATETIME custom type, and nothing here parses or
    // checks their format. The same holds for every date bound below.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
    // lastDownloadedBy follows the same NXRN path as createdBy and lastUpdatedBy.
    if (lastDownloadedBy.defined) {
      it.writeCustom("lastDownloadedBy", CustomType.NXRN, lastDownloadedBy.value)
    }
    if (lastDownloadDate.defined) {
      it.writeCustom("lastDownloadDate", CustomType.DATETIME, lastDownloadDate.value)
    }
    if (lastDownloadDate_lt.defined) {
      it.writeCustom("lastDownloadDate_lt", CustomType.DATETIME, lastDownloadDate_lt.value)
    }
    if (lastDownloadDate_lte.defined) {
      it.writeCustom("lastDownloadDate_lte", CustomType.DATETIME, lastDownloadDate_lte.value)
    }
    if (lastDownloadDate_gt.defined) {
      it.writeCustom("lastDownloadDate_gt", CustomType.DATETIME, lastDownloadDate_gt.value)
    }
    if (lastDownloadDate_gte.defined) {
      it.writeCustom("lastDownloadDate_gte", CustomType.DATETIME, lastDownloadDate_gte.value)
    }
    // The five expiration criteria mirror the other date groups, with one exact value and four
    // bounds.
    if (expirationDate.defined) {
      it.writeCustom("expirationDate", CustomType.DATETIME, expirationDate.value)
    }
    if (expirationDate_gt.defined) {
      it.writeCustom("expirationDate_gt", CustomType.DATETIME, expirationDate_gt.value)
    }
    if (expirationDate_gte.defined) {
      it.writeCustom("expirationDate_gte", CustomType.DATETIME, expirationDate_gte.value)
    }
    if (expirationDate_lt.defined) {
      it.writeCustom("expirationDate_lt", CustomType.DATETIME, expirationDate_lt.value)
    }
    if (expirationDate_lte.defined) {
      it.writeCustom("expirationDate_lte", CustomType.DATETIME, expirationDate_lte.value)
    }
    // This is the only plain boolean criterion, and it is written last. A defined null writes an
    // explicit null, while absent leaves the key out entirely.
    if (expirationDate_exists.defined) {
      it.writeBoolean("expirationDate_exists", expirationDate_exists.value)
    }
  }
}
