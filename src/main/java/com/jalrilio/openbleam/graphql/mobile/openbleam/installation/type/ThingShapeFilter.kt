/*
 * Builds a GraphQL filter input for thing shapes and writes it into an Apollo request. Callers set
 * only the Input fields they need, and marshaller() walks all fields in a fixed order, writing
 * each defined one under its GraphQL key to the InputFieldWriter that Apollo supplies. OR and AND
 * hold further filters of the same type, so a tree of conditions is written recursively.
 * Identifiers go out as CustomType.NXRN, dates as CustomType.DATETIME, and the rest as strings,
 * string lists or nested objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.installation.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a filter built with no arguments writes no fields
 * at all. Suffixes such as _lt, _in or _like pass into the written key unchanged.
 */
data class ThingShapeFilter(
  val oR: Input<List<ThingShapeFilter>> = Input.absent(),
  val aND: Input<List<ThingShapeFilter>> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_in: Input<List<URI>> = Input.absent(),
  val externalId: Input<String> = Input.absent(),
  val externalId_like: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_in: Input<List<String>> = Input.absent(),
  val workspace: Input<URI> = Input.absent(),
  val name: Input<String> = Input.absent(),
  val name_eq_insensitive: Input<String> = Input.absent(),
  val name_ne: Input<String> = Input.absent(),
  val name_like: Input<String> = Input.absent(),
  val metadata: Input<MetadataFilter> = Input.absent(),
  val metadata_eq_insensitive: Input<MetadataFilter> = Input.absent(),
  val metadata_ne: Input<MetadataFilter> = Input.absent(),
  val metadata_like: Input<MetadataFilter> = Input.absent(),
  val metadata_lt: Input<MetadataFilter> = Input.absent(),
  val metadata_lte: Input<MetadataFilter> = Input.absent(),
  val metadata_gt: Input<MetadataFilter> = Input.absent(),
  val metadata_gte: Input<MetadataFilter> = Input.absent(),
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
  val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
  // The lambda reads the property values only when Apollo invokes it with a writer, so nothing is
  // serialised when the object is built.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The defined check separates a field left out from one set explicitly: a defined Input whose
    // value is null still reaches the writer, because value?.let yields null.
    if (oR.defined) {
      // Each item is written as a nested object by its own marshaller, so OR of [name = a, name =
      // b] becomes a two-element list of objects with one name key each. An empty list is still
      // written, as an empty list.
      it.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // AND is written the same way as OR. Both may be set at once, and any nested filter may itself
    // hold OR or AND.
    if (aND.defined) {
      it.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    // A single URI goes through writeCustom with CustomType.NXRN rather than writeString, so its
    // text form comes from the writer's handling of that type.
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    // Each URI is written as its own NXRN value, in the order of the caller's list.
    if (id_in.defined) {
      it.writeList("id_in", id_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }
    // The plain, _like, _ne and _in string fields are handled alike here, and only the key tells
    // them apart.
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    if (externalId_like.defined) {
      it.writeString("externalId_like", externalId_like.value)
    }
    if (externalId_ne.defined) {
      it.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_in.defined) {
      it.writeList("externalId_in", externalId_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (name.defined) {
      it.writeString("name", name.value)
    }
    if (name_eq_insensitive.defined) {
      it.writeString("name_eq_insensitive", name_eq_insensitive.value)
    }
    if (name_ne.defined) {
      it.writeString("name_ne", name_ne.value)
    }
    if (name_like.defined) {
      it.writeString("name_like", name_like.value)
    }
    // Each metadata variant delegates to MetadataFilter's own marshaller and nests the result; the
    // comparison exists only in the key suffix.
    if (metadata.defined) {
      it.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_eq_insensitive.defined) {
      it.writeObject("metadata_eq_insensitive", metadata_eq_insensitive.value?.marshaller())
    }
    if (metadata_ne.defined) {
      it.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      it.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    if (metadata_lt.defined) {
      it.writeObject("metadata_lt", metadata_lt.value?.marshaller())
    }
    if (metadata_lte.defined) {
      it.writeObject("metadata_lte", metadata_lte.value?.marshaller())
    }
    if (metadata_gt.defined) {
      it.writeObject("metadata_gt", metadata_gt.value?.marshaller())
    }
    if (metadata_gte.defined) {
      it.writeObject("metadata_gte", metadata_gte.value?.marshaller())
    }
    // Labels are written one string per element, and duplicates pass through unchanged.
    if (labels_in.defined) {
      it.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_nin.defined) {
      it.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_all.defined) {
      it.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Dates are held as String but written with CustomType.DATETIME, not writeString. No parsing
    // or range check happens here, so creationDate_gt with creationDate_lt is just two keys.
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
    // The last-update fields mirror the creation fields one for one, with lastUpdatedBy as NXRN
    // and each date as DATETIME.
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
  }
}
