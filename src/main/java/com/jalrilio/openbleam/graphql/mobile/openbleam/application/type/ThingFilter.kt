/*
 * Builds a GraphQL filter input for things and serializes it through Apollo's input-field writer.
 * Every criterion is an Input wrapper that starts absent, so a caller sets only the criteria it
 * needs through named arguments. When Apollo serializes the request it calls marshaller, which
 * checks the criteria in a fixed order and writes a field only for each defined one. The OR, AND,
 * _or2 and _and2 lists hold further ThingFilter instances, so filters nest and each nested filter
 * is written by its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Because this is a data class, copy can derive a variant: base.copy(name =
 * Input.fromNullable("lamp")) keeps every other criterion of base. Each property is written under
 * a field name of the same spelling, except oR and aND, which go out as OR and AND.
 */
data class ThingFilter(
        val oR: Input<List<ThingFilter>> = Input.absent(),
        val aND: Input<List<ThingFilter>> = Input.absent(),
        val _or2: Input<List<ThingFilter>> = Input.absent(),
        val _and2: Input<List<ThingFilter>> = Input.absent(),
        val id: Input<URI> = Input.absent(),
        val id_ne: Input<URI> = Input.absent(),
        val id_in: Input<List<URI>> = Input.absent(),
        val name: Input<String> = Input.absent(),
        val name_eq_insensitive: Input<String> = Input.absent(),
        val name_ne: Input<String> = Input.absent(),
        val name_like: Input<String> = Input.absent(),
        val ubcode: Input<String> = Input.absent(),
        val ubcode_ne: Input<String> = Input.absent(),
        val ubcode_like: Input<String> = Input.absent(),
        val ubcode_exists: Input<Boolean> = Input.absent(),
        val uniqueId: Input<String> = Input.absent(),
        val uniqueId_eq_insensitive: Input<String> = Input.absent(),
        val uniqueId_ne: Input<String> = Input.absent(),
        val uniqueId_like: Input<String> = Input.absent(),
        val workspace: Input<URI> = Input.absent(),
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
        val lastUpdateDate_gte: Input<String> = Input.absent(),
        val lastPairedBy: Input<URI> = Input.absent(),
        val lastPairDate: Input<String> = Input.absent(),
        val lastPairDate_lt: Input<String> = Input.absent(),
        val lastPairDate_lte: Input<String> = Input.absent(),
        val lastPairDate_gt: Input<String> = Input.absent(),
        val lastPairDate_gte: Input<String> = Input.absent(),
        val lastUnpairedBy: Input<URI> = Input.absent(),
        val lastUnpairDate: Input<String> = Input.absent(),
        val lastUnpairDate_lt: Input<String> = Input.absent(),
        val lastUnpairDate_lte: Input<String> = Input.absent(),
        val lastUnpairDate_gt: Input<String> = Input.absent(),
        val lastUnpairDate_gte: Input<String> = Input.absent()
) : InputType {
  // The marshaller keeps no state and reads the properties each time it runs, so repeated calls
  // give the same output. Fields are written in the order of the checks below. For a filter built
  // with name "lamp" and labels_in ["a","b"], only those two checks pass, so the writer gets name
  // first and then labels_in. An absent Input writes nothing, while a defined Input holding null
  // reaches the writer as null through the safe calls.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // Each nested filter adds its own marshaller as a list item, so a tree such as an OR of two
      // filters, one holding an AND, is written depth first. The recursion stops at filters whose
      // logical lists are absent.
      writer.writeList("OR", oR.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    // This uses the same recursion as OR. An empty list is still defined, so it is written as an
    // empty list rather than skipped.
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    // _or2 and _and2 use the same nested-filter encoding as OR and AND but are written under their
    // own field names, so they are separate criteria in the request.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeObject(item.marshaller()) }
        }
      })
    }
    // writeCustom hands the URI to whatever adapter is registered for CustomType.NXRN, and the id,
    // workspace and user fields all share it.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each URI in the list goes through the NXRN adapter separately, so a list of three URIs
      // yields three encoded items in the same order.
      writer.writeList("id_in", id_in.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeCustom(CustomType.NXRN, item) }
        }
      })
    }
    // String criteria are written as given. The _eq_insensitive, _ne and _like variants differ
    // here only in field name, because nothing in this class interprets patterns or case.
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
    // ubcode_exists is the only Boolean criterion. Input.fromNullable(false) is defined and writes
    // false, which is not the same as leaving the field absent.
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
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    // Each metadata comparison is a nested MetadataFilter written through that object's own
    // marshaller. The eight variants share one type and differ only in field name.
    if (metadata.defined) {
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_eq_insensitive.defined) {
      writer.writeObject("metadata_eq_insensitive", metadata_eq_insensitive.value?.marshaller())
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
    // Label lists are written item by item as strings, keeping the caller's order and any
    // duplicates, since no deduplication happens here.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeString(item) }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeString(item) }
        }
      })
    }
    // labels_all uses the same list encoding as labels_in and labels_nin. If several of them are
    // set, all are sent side by side in one object.
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { _value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _value.forEach { item -> listItemWriter.writeString(item) }
        }
      })
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // The date criteria are Strings, yet they go through writeCustom with CustomType.DATETIME
    // rather than writeString, so that type's adapter receives the raw string. A range such as
    // creationDate_gte together with creationDate_lt is expressed by setting both fields.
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
    // Each audit group after this one follows the same pattern: an NXRN user reference, an exact
    // DATETIME value, then the lt, lte, gt and gte bounds.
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
    // This is the last check. A new constructor property needs its own defined check in this
    // chain, or it is never written.
    if (lastUnpairDate_gte.defined) {
      writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
    }
  }
}
