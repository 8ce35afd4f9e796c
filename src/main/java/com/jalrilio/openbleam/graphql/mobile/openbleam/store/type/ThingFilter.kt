/*
 * Holds a query filter for things as a GraphQL input object and turns it into request variables
 * through Apollo's input marshalling. Every constructor field defaults to Input.absent(), so a
 * caller sets only the conditions it wants, and the generated copy() can add more later. When the
 * request is serialized, marshaller() goes through the fields in declaration order and writes a
 * key only for those whose Input is defined. Absent fields are left out, while an Input holding
 * null is sent as an explicit null. The OR, AND, _or2 and _and2 lists hold further ThingFilter
 * values, which write themselves with their own marshaller, so a nested filter tree is written
 * depth first.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Suffixed fields such as _ne, _like, _lt or _exists are sent under exactly their property names;
 * only oR and aND are renamed on the wire, to OR and AND.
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
  // Returns a lambda instead of writing at once, so the fields are read only when Apollo calls it
  // with a writer. For example, ThingFilter(name = Input.fromNullable("lamp"), labels_in =
  // Input.fromNullable(listOf("a", "b"))) emits just two keys: name with "lamp" and labels_in with
  // ["a","b"].
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // Because of ?.let, a defined but null list reaches writeList as a null ListWriter and
      // becomes OR: null. An empty list still gets a writer whose forEach adds nothing, giving an
      // empty array. Each nested filter is written through its own marshaller.
      writer.writeList("OR", oR.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (aND.defined) {
      // Same pattern as OR, but the Kotlin property aND is written under the key AND.
      writer.writeList("AND", aND.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (_or2.defined) {
      // _or2 and _and2 keep their property names as keys and nest filters the same way as OR and
      // AND.
      writer.writeList("_or2", _or2.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeObject(it.marshaller()) } } })
    }
    if (id.defined) {
      // The URI goes through writeCustom with CustomType.NXRN, so its text form comes from the
      // scalar adapter the Apollo client has for that type, not from this class.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each URI in the list goes through the same NXRN scalar as id, one item at a time. A null
      // list is sent as null and an empty one as [].
      writer.writeList("id_in", id_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) } } })
    }
    if (name.defined) {
      // A defined Input holding null writes name: null, which is not the same as leaving the Input
      // absent, where the key is skipped.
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
    if (ubcode_exists.defined) {
      // Since only a defined Input is written, false and absent differ: false sends ubcode_exists:
      // false, while absent sends no key at all.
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
    if (metadata.defined) {
      // A MetadataFilter is written as a nested object through its own marshaller. If the value is
      // null, ?.marshaller() yields null and the key is written with null. The seven metadata
      // variants below follow the same pattern.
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
    if (labels_in.defined) {
      // Labels are sent as an array of strings. labels_in, labels_nin and labels_all differ here
      // only in the key they are written under.
      writer.writeList("labels_in", labels_in.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeString(it) } } })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeString(it) } } })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value -> InputFieldWriter.ListWriter { listItemWriter -> value.forEach { listItemWriter.writeString(it) } } })
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Dates are held as String but written with CustomType.DATETIME instead of writeString, so
      // the string is handed to that scalar's adapter. The same holds for every _lt, _lte, _gt and
      // _gte bound below.
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      // Each bound is its own key, so setting creationDate_gte and creationDate_lt together writes
      // both keys in the same object.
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
      // The By fields take URIs and share the NXRN scalar with id and workspace. Each Date group
      // repeats the DATETIME pattern of creationDate.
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
    // The chain of defined checks ends here. A new filter field needs both a constructor parameter
    // and its own check in this lambda, otherwise it is never sent.
    if (lastUnpairDate_gte.defined) {
      writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
    }
  }
}
