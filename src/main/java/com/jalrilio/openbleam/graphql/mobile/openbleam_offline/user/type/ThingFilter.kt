/*
 * Describes a filter for "thing" records as a GraphQL input object and turns it into the fields an
 * Apollo request writer sends. Each filter value is wrapped in an Input, and only the defined ones
 * reach the wire, so one instance carries just the conditions a caller sets. The OR, AND, _or2 and
 * _and2 lists hold further ThingFilter instances, so filters nest as a tree that marshalling walks
 * depth-first through each child's own marshaller. Scalars go out as strings or booleans, URIs
 * through the NXRN custom scalar, date strings through the DATETIME custom scalar, and metadata
 * conditions through MetadataFilter's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a bare ThingFilter() marshals to an empty object;
 * as a data class, equality and copy() cover all of these properties, so copy() can add one
 * condition to an existing filter.
 */
data class ThingFilter(
  val oR: Input<List<ThingFilter>?> = Input.absent(),
  val aND: Input<List<ThingFilter>?> = Input.absent(),
  val _or2: Input<List<ThingFilter>?> = Input.absent(),
  val _and2: Input<List<ThingFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val id_ne: Input<URI?> = Input.absent(),
  val id_in: Input<List<URI?>?> = Input.absent(),
  val name: Input<String?> = Input.absent(),
  val name_eq_insensitive: Input<String?> = Input.absent(),
  val name_ne: Input<String?> = Input.absent(),
  val name_like: Input<String?> = Input.absent(),
  val ubcode: Input<String?> = Input.absent(),
  val ubcode_ne: Input<String?> = Input.absent(),
  val ubcode_like: Input<String?> = Input.absent(),
  val ubcode_exists: Input<Boolean?> = Input.absent(),
  val uniqueId: Input<String?> = Input.absent(),
  val uniqueId_eq_insensitive: Input<String?> = Input.absent(),
  val uniqueId_ne: Input<String?> = Input.absent(),
  val uniqueId_like: Input<String?> = Input.absent(),
  val workspace: Input<URI?> = Input.absent(),
  val metadata: Input<MetadataFilter?> = Input.absent(),
  val metadata_eq_insensitive: Input<MetadataFilter?> = Input.absent(),
  val metadata_ne: Input<MetadataFilter?> = Input.absent(),
  val metadata_like: Input<MetadataFilter?> = Input.absent(),
  val metadata_lt: Input<MetadataFilter?> = Input.absent(),
  val metadata_lte: Input<MetadataFilter?> = Input.absent(),
  val metadata_gt: Input<MetadataFilter?> = Input.absent(),
  val metadata_gte: Input<MetadataFilter?> = Input.absent(),
  val labels_in: Input<List<String?>?> = Input.absent(),
  val labels_nin: Input<List<String?>?> = Input.absent(),
  val labels_all: Input<List<String?>?> = Input.absent(),
  val createdBy: Input<URI?> = Input.absent(),
  val creationDate: Input<String?> = Input.absent(),
  val creationDate_lt: Input<String?> = Input.absent(),
  val creationDate_lte: Input<String?> = Input.absent(),
  val creationDate_gt: Input<String?> = Input.absent(),
  val creationDate_gte: Input<String?> = Input.absent(),
  val lastUpdatedBy: Input<URI?> = Input.absent(),
  val lastUpdateDate: Input<String?> = Input.absent(),
  val lastUpdateDate_lt: Input<String?> = Input.absent(),
  val lastUpdateDate_lte: Input<String?> = Input.absent(),
  val lastUpdateDate_gt: Input<String?> = Input.absent(),
  val lastUpdateDate_gte: Input<String?> = Input.absent(),
  val lastPairedBy: Input<URI?> = Input.absent(),
  val lastPairDate: Input<String?> = Input.absent(),
  val lastPairDate_lt: Input<String?> = Input.absent(),
  val lastPairDate_lte: Input<String?> = Input.absent(),
  val lastPairDate_gt: Input<String?> = Input.absent(),
  val lastPairDate_gte: Input<String?> = Input.absent(),
  val lastUnpairedBy: Input<URI?> = Input.absent(),
  val lastUnpairDate: Input<String?> = Input.absent(),
  val lastUnpairDate_lt: Input<String?> = Input.absent(),
  val lastUnpairDate_lte: Input<String?> = Input.absent(),
  val lastUnpairDate_gt: Input<String?> = Input.absent(),
  val lastUnpairDate_gte: Input<String?> = Input.absent()
) : InputType {
  // Each call builds a new marshaller that only reads this instance's read-only properties, so it
  // can be called repeatedly with the same output.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    // Fields are written in declaration order, and each is gated by its own defined flag; for
    // example, a filter whose name is defined as "lamp" and whose OR list holds one ThingFilter
    // with ubcode_exists defined as true writes OR first, containing one object with only
    // ubcode_exists, then name, and nothing else.
    override fun marshal(writer: InputFieldWriter) {
      // A defined Input whose value is null is still written, with a null list writer, so an
      // explicit null reaches the writer, while an absent Input writes no key at all.
      if (oR.defined) {
        // The Kotlin property oR is sent under the key "OR"; each element is marshalled by its own
        // marshaller(), which recurses into that child's fields, so nesting depth is bounded only
        // by how deep the caller builds the tree.
        writer.writeList("OR", oR.value?.let { oR ->
          InputFieldWriter.ListWriter { listItemWriter ->
            oR.forEach { it?.marshaller().let(listItemWriter::writeObject) }
          }
        })
      }
      // Same recursive list handling as OR, sent under the key "AND"; an empty list still writes
      // the key with no elements.
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { aND ->
          InputFieldWriter.ListWriter { listItemWriter ->
            aND.forEach { it?.marshaller().let(listItemWriter::writeObject) }
          }
        })
      }
      // Unlike OR and AND, this property's wire key is its own name, "_or2".
      if (_or2.defined) {
        writer.writeList("_or2", _or2.value?.let { _or2 ->
          InputFieldWriter.ListWriter { listItemWriter ->
            _or2.forEach { it?.marshaller().let(listItemWriter::writeObject) }
          }
        })
      }
      // Also written under its own property name, "_and2", with each child marshalled recursively.
      if (_and2.defined) {
        writer.writeList("_and2", _and2.value?.let { _and2 ->
          InputFieldWriter.ListWriter { listItemWriter ->
            _and2.forEach { it?.marshaller().let(listItemWriter::writeObject) }
          }
        })
      }
      // URI values are handed to the writer's custom-scalar path for CustomType.NXRN rather than
      // written as strings, so the adapter registered for that type decides their text form.
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      // Each list element goes through the NXRN custom-scalar path; null elements are passed
      // through unchanged rather than skipped, so the list keeps its length.
      if (id_in.defined) {
        writer.writeList("id_in", id_in.value?.let { id_in ->
          InputFieldWriter.ListWriter { listItemWriter ->
            id_in.forEach { it.let { listItemWriter.writeCustom(CustomType.NXRN, it) } }
          }
        })
      }
      // Plain string conditions are written directly; the suffixes such as _ne and _like only pick
      // the wire key, and this code applies no matching itself.
      if (name.defined) {
        writer.writeString("name", name.value)
      }
      if (name_eq_insensitive.defined) {
        writer.writeString("name_eq_insensitive", name_eq_insensitive.value)
      }
      if (name_ne.defined) {
        writer.writeString("name_ne", name_ne.value)
      }
      if (name_like.defined) {
        writer.writeString("name_like", name_like.value)
      }
      if (ubcode.defined) {
        writer.writeString("ubcode", ubcode.value)
      }
      if (ubcode_ne.defined) {
        writer.writeString("ubcode_ne", ubcode_ne.value)
      }
      if (ubcode_like.defined) {
        writer.writeString("ubcode_like", ubcode_like.value)
      }
      // The only boolean field; a defined null is written as an explicit null, distinct from
      // leaving the key out.
      if (ubcode_exists.defined) {
        writer.writeBoolean("ubcode_exists", ubcode_exists.value)
      }
      if (uniqueId.defined) {
        writer.writeString("uniqueId", uniqueId.value)
      }
      if (uniqueId_eq_insensitive.defined) {
        writer.writeString("uniqueId_eq_insensitive", uniqueId_eq_insensitive.value)
      }
      if (uniqueId_ne.defined) {
        writer.writeString("uniqueId_ne", uniqueId_ne.value)
      }
      if (uniqueId_like.defined) {
        writer.writeString("uniqueId_like", uniqueId_like.value)
      }
      // Written with the same NXRN custom-scalar path as id.
      if (workspace.defined) {
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      // The nested object comes from MetadataFilter's own marshaller; a defined null value passes
      // a null marshaller, which writes an explicit null for the key.
      if (metadata.defined) {
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      // Each metadata_* variant carries a whole MetadataFilter under its own key, and all eight
      // are written the same way.
      if (metadata_eq_insensitive.defined) {
        writer.writeObject("metadata_eq_insensitive",
            metadata_eq_insensitive.value?.marshaller())
      }
      if (metadata_ne.defined) {
        writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
      }
      if (metadata_like.defined) {
        writer.writeObject("metadata_like", metadata_like.value?.marshaller())
      }
      if (metadata_lt.defined) {
        writer.writeObject("metadata_lt", metadata_lt.value?.marshaller())
      }
      if (metadata_lte.defined) {
        writer.writeObject("metadata_lte", metadata_lte.value?.marshaller())
      }
      if (metadata_gt.defined) {
        writer.writeObject("metadata_gt", metadata_gt.value?.marshaller())
      }
      if (metadata_gte.defined) {
        writer.writeObject("metadata_gte", metadata_gte.value?.marshaller())
      }
      // Label lists are written element by element as strings, and null entries stay in the list
      // in their positions.
      if (labels_in.defined) {
        writer.writeList("labels_in", labels_in.value?.let { labels_in ->
          InputFieldWriter.ListWriter { listItemWriter ->
            labels_in.forEach { it.let { listItemWriter.writeString(it) } }
          }
        })
      }
      // Same per-element string writing as labels_in, under the key labels_nin.
      if (labels_nin.defined) {
        writer.writeList("labels_nin", labels_nin.value?.let { labels_nin ->
          InputFieldWriter.ListWriter { listItemWriter ->
            labels_nin.forEach { it.let { listItemWriter.writeString(it) } }
          }
        })
      }
      // Same per-element string writing, under the key labels_all.
      if (labels_all.defined) {
        writer.writeList("labels_all", labels_all.value?.let { labels_all ->
          InputFieldWriter.ListWriter { listItemWriter ->
            labels_all.forEach { it.let { listItemWriter.writeString(it) } }
          }
        })
      }
      // The *By fields are URIs, so they use the NXRN custom scalar like id and workspace.
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      // Dates are held as plain strings but sent through the DATETIME custom scalar, so their
      // format is whatever the caller supplies, as the adapter for that type passes it on.
      if (creationDate.defined) {
        writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
      }
      // The _lt, _lte, _gt and _gte keys each carry a single bound; setting both a lower and an
      // upper key describes a range, and this code neither checks nor orders the two.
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
      // The lastUpdate group repeats the creation pattern: one NXRN user field followed by five
      // DATETIME fields.
      if (lastUpdatedBy.defined) {
        writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
      }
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
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
      }
      // The pairing group follows the same shape: lastPairedBy through NXRN, then five DATETIME
      // keys for lastPairDate.
      if (lastPairedBy.defined) {
        writer.writeCustom("lastPairedBy", CustomType.NXRN, lastPairedBy.value)
      }
      if (lastPairDate.defined) {
        writer.writeCustom("lastPairDate", CustomType.DATETIME, lastPairDate.value)
      }
      if (lastPairDate_lt.defined) {
        writer.writeCustom("lastPairDate_lt", CustomType.DATETIME, lastPairDate_lt.value)
      }
      if (lastPairDate_lte.defined) {
        writer.writeCustom("lastPairDate_lte", CustomType.DATETIME, lastPairDate_lte.value)
      }
      if (lastPairDate_gt.defined) {
        writer.writeCustom("lastPairDate_gt", CustomType.DATETIME, lastPairDate_gt.value)
      }
      if (lastPairDate_gte.defined) {
        writer.writeCustom("lastPairDate_gte", CustomType.DATETIME, lastPairDate_gte.value)
      }
      // The unpairing group is the last of the four user-and-date groups and is written the same
      // way.
      if (lastUnpairedBy.defined) {
        writer.writeCustom("lastUnpairedBy", CustomType.NXRN, lastUnpairedBy.value)
      }
      if (lastUnpairDate.defined) {
        writer.writeCustom("lastUnpairDate", CustomType.DATETIME, lastUnpairDate.value)
      }
      if (lastUnpairDate_lt.defined) {
        writer.writeCustom("lastUnpairDate_lt", CustomType.DATETIME, lastUnpairDate_lt.value)
      }
      if (lastUnpairDate_lte.defined) {
        writer.writeCustom("lastUnpairDate_lte", CustomType.DATETIME, lastUnpairDate_lte.value)
      }
      if (lastUnpairDate_gt.defined) {
        writer.writeCustom("lastUnpairDate_gt", CustomType.DATETIME, lastUnpairDate_gt.value)
      }
      if (lastUnpairDate_gte.defined) {
        // This is the final write, so a fully populated filter emits all of the top-level keys in
        // the order declared above.
        writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
      }
    }
  }
}
