/*
 * Builds a GraphQL filter input for thing shapes and serializes it through Apollo's input
 * marshalling. Each constructor parameter is an Input that defaults to absent, and marshaller()
 * writes only the ones marked defined, so an untouched field never reaches the request while a
 * defined null is passed to the writer as null. OR and AND nest further filters of this same type,
 * and metadata fields hand off to MetadataFilter's own marshaller. Identifier and date fields are
 * written through custom scalar types rather than plain strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable filter value. Callers set only the conditions they need, for example
 * ThingShapeFilter(name = Input.fromNullable("x")), and every other field stays absent and is
 * skipped when serialized.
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
  // Returns a marshaller that is run later against the writer Apollo supplies. Fields are emitted
  // in constructor order, one defined check per field, so adding a field needs both a constructor
  // parameter and a matching block here.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // A null list value yields a null ListWriter, so a defined but null OR is written as null
      // rather than as an empty list.
      writer.writeList("OR", (oR.value as List<ThingShapeFilter>?)?.let {
        // Each nested filter is written by its own marshaller, so a tree such as OR of two
        // filters, one holding an AND, serializes recursively to any depth.
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", (aND.value as List<ThingShapeFilter>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // The value is handed to the NXRN custom scalar without a cast, so the conversion from URI
      // is left to whatever adapter handles that type.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_in.defined) {
      // Items are typed as nullable URI, so a null entry inside the list reaches the item writer
      // unchanged.
      writer.writeList("id_in", (id_in.value as List<URI?>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeCustom(CustomType.NXRN,
              it) }
        }
      })
    }
    // The externalId variants differ only in the key sent; how like, ne and in match is decided by
    // the server, not here.
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value as String?)
    }
    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value as String?)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value as String?)
    }
    if (externalId_in.defined) {
      // Each element is written as a string item in list order.
      writer.writeList("externalId_in", (externalId_in.value as List<String?>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    // Written through the same NXRN custom scalar as id, createdBy and lastUpdatedBy.
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (name.defined) {
      writer.writeString("name", name.value as String?)
    }
    // Sent as its own key, separate from name and name_like, so several name conditions can appear
    // in one filter.
    if (name_eq_insensitive.defined) {
      writer.writeString("name_eq_insensitive", name_eq_insensitive.value as String?)
    }
    if (name_ne.defined) {
      writer.writeString("name_ne", name_ne.value as String?)
    }
    if (name_like.defined) {
      writer.writeString("name_like", name_like.value as String?)
    }
    // A defined null filter gives a null marshaller, which writes the metadata key with a null
    // value.
    if (metadata.defined) {
      writer.writeObject("metadata", (metadata.value as MetadataFilter?)?.marshaller())
    }
    if (metadata_eq_insensitive.defined) {
      writer.writeObject("metadata_eq_insensitive", (metadata_eq_insensitive.value as
          MetadataFilter?)?.marshaller())
    }
    if (metadata_ne.defined) {
      writer.writeObject("metadata_ne", (metadata_ne.value as MetadataFilter?)?.marshaller())
    }
    if (metadata_like.defined) {
      writer.writeObject("metadata_like", (metadata_like.value as MetadataFilter?)?.marshaller())
    }
    // The four comparison keys all take a full MetadataFilter object, not a scalar bound.
    if (metadata_lt.defined) {
      writer.writeObject("metadata_lt", (metadata_lt.value as MetadataFilter?)?.marshaller())
    }
    if (metadata_lte.defined) {
      writer.writeObject("metadata_lte", (metadata_lte.value as MetadataFilter?)?.marshaller())
    }
    if (metadata_gt.defined) {
      writer.writeObject("metadata_gt", (metadata_gt.value as MetadataFilter?)?.marshaller())
    }
    if (metadata_gte.defined) {
      writer.writeObject("metadata_gte", (metadata_gte.value as MetadataFilter?)?.marshaller())
    }
    // labels_in, labels_nin and labels_all share one shape: a list of strings written item by
    // item, with only the key telling them apart.
    if (labels_in.defined) {
      writer.writeList("labels_in", (labels_in.value as List<String?>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", (labels_nin.value as List<String?>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", (labels_all.value as List<String?>?)?.let {
        InputFieldWriter.ListWriter { listItemWriter ->
          it.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    // Audit identifier, written with the same NXRN type as id.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Although the property is a String, it is written as the DATETIME custom scalar, so the text
    // goes to that type's adapter rather than straight to writeString.
    if (creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    // Mirrors createdBy for the user behind the latest update.
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    // Same DATETIME handling as creationDate, with matching lt, lte, gt and gte bounds below.
    if (lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      // Last field written; nothing follows it, so the order of keys in the output matches
      // constructor order from oR down to here.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
