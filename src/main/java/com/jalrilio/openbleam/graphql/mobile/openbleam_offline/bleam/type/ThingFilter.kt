/*
 * Describes a filter over things as a GraphQL input object and turns it into request fields one
 * property at a time. Every property is an Apollo Input that defaults to absent. marshaller()
 * visits the properties in declaration order and writes only those marked defined, so an unset
 * property is left out of the request while a defined null reaches the writer as null. Four
 * properties hold lists of further ThingFilter values whose marshallers are nested inside the list
 * items, so filters combine recursively. The metadata properties delegate to MetadataFilter's
 * marshaller in the same way.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Because each criterion has its own Input, a caller can set any subset. For example, a filter
 * with only name defined and every other property left at its default produces an object
 * containing the single key "name".
 */
data class ThingFilter(
  val oR: Input<List<ThingFilter>?> = Input.absent(),
  val aND: Input<List<ThingFilter>?> = Input.absent(),
  val _or2: Input<List<ThingFilter>?> = Input.absent(),
  val _and2: Input<List<ThingFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val id_ne: Input<URI?> = Input.absent(),
  val id_in: Input<List<URI>?> = Input.absent(),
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
  val labels_in: Input<List<String>?> = Input.absent(),
  val labels_nin: Input<List<String>?> = Input.absent(),
  val labels_all: Input<List<String>?> = Input.absent(),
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
  // Returns a marshaller instead of writing at once, so the lambda runs only when the writer
  // invokes it, and each nested filter's marshaller runs only when its list item or object is
  // written. Key order in the output follows the order of these if blocks, not the order in which
  // the caller set values.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The Kotlin name oR is written under the key "OR". A defined null list skips the let and
      // passes null, while a defined empty list writes an empty list because forEach runs zero
      // times. Example: one child with only ubcode_exists defined as true writes OR as a list
      // holding one object with that single key.
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (aND.defined) {
      // Same recursion as OR, under the key "AND". Nesting depth is bounded only by how deeply the
      // caller built the filters.
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (_or2.defined) {
      // Written under its own property name, unlike oR and aND, whose keys differ from their
      // Kotlin names.
      writer.writeList("_or2", _or2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // URI-valued properties are written with the NXRN custom type, so their text form depends on
      // the adapter the Apollo client has registered for that type.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each URI in the list is written as its own NXRN custom item. The element type is non-null,
      // so only the list as a whole can be null.
      writer.writeList("id_in", id_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
        }
      })
    }
    if (name.defined) {
      // Plain string criteria are passed to the writer unchanged. The name and uniqueId groups add
      // _eq_insensitive, _ne and _like keys, and ubcode adds _ne and _like. All of these are
      // independent, so setting several writes several keys.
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
      // The only Boolean criterion. A defined null is passed as null rather than as false.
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
      // Each metadata criterion embeds a whole MetadataFilter object. ?.marshaller() turns a
      // defined null into a null object instead of calling a nested marshaller.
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
      // Label lists contain non-null strings, each written as a separate list item. labels_nin and
      // labels_all below follow the same pattern.
      writer.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Dates are held as String but written through the DATETIME custom type, so the string
      // passes through that type's registered adapter. The _lt, _lte, _gt and _gte keys are
      // separate fields, so giving two of them writes both bounds.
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
    if (lastUpdatedBy.defined) {
      // Each audit group from here on repeats the creation pattern: a ...By URI written as NXRN,
      // then a date and its four comparison bounds written as DATETIME.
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
    if (lastUnpairDate_gte.defined) {
      // A constructor property reaches the output only through an if block like these. A property
      // without one is kept in the data class but never written.
      writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
    }
  }
}
