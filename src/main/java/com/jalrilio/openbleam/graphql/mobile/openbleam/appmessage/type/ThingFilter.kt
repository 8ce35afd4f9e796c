/*
 * Holds the filter criteria for a query on things as one immutable GraphQL input object and turns
 * them into request variables. Each criterion is wrapped in an Input that starts out absent.
 * Calling marshaller() walks the criteria in declaration order and writes only the ones that were
 * set. The four list criteria that hold ThingFilter values nest further filters, so a whole tree
 * of filters is written by recursive marshaller calls. Metadata criteria hand off to
 * MetadataFilter's own marshaller in the same way.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every parameter has a default, so callers set only what they filter on, for example
 * ThingFilter(name = Input.fromNullable("lamp")). Being a data class, copy() can add a criterion
 * to an existing filter without changing the original.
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
  // Builds a new marshaller on each call, and it reads the fields when it runs. A criterion is
  // skipped only when its Input is absent. An Input that is defined but holds null is still
  // written, with a null value, so the server sees an explicit null for that key rather than a
  // missing key.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // When the list is null, let yields null and writeList receives no ListWriter. Otherwise
      // each nested filter is written as an object through its own marshaller(). For example, OR
      // holding two filters, one with id set and one with name set, produces a two-element list of
      // objects with one key each.
      writer.writeList("OR", oR.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      })
    }
    // _or2 and _and2 are written under their Kotlin names, unlike OR and AND above. They nest
    // filters in the same recursive way.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeObject(value.marshaller()) }
      }
      })
    }
    // Identifier values are java.net.URI objects passed with CustomType.NXRN, so how they become
    // text depends on the adapter the writer uses for that scalar.
    if (id.defined) {
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    // Each list element goes through the same NXRN custom scalar as the single id fields. An empty
    // list is still written as an empty list, because only absence skips the key.
    if (id_in.defined) {
      writer.writeList("id_in", id_in.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeCustom(CustomType.NXRN, value) }
      }
      })
    }
    // Name and uniqueId criteria are plain strings written as they are given. Case-insensitive and
    // pattern matching behave according to the key name that the server receives.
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
    // The only Boolean criterion in the filter. Writing false is distinct from leaving the Input
    // absent, which omits the key entirely.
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
    // Written with the NXRN custom scalar, like id.
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    // A MetadataFilter is written as a nested object built by its own marshaller. Each comparison
    // variant below does the same under a different key, so several metadata comparisons can be
    // combined in one filter.
    if (metadata.defined) {
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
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
    // Label lists are written as lists of plain strings. labels_in, labels_nin and labels_all
    // differ only in their keys.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeString(value) }
      }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeString(value) }
      }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { list ->
      InputFieldWriter.ListWriter { listItemWriter ->
      list.forEach { value -> listItemWriter.writeString(value) }
      }
      })
    }
    // The createdBy, lastUpdatedBy, lastPairedBy and lastUnpairedBy fields hold URIs written with
    // NXRN.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Date criteria are typed String in Kotlin but sent as the DATETIME custom scalar. Nothing
    // here parses or checks the text, so its format must already suit whatever adapter handles
    // DATETIME.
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
    // Each date field below has an exact form plus lt, lte, gt and gte forms. Setting both
    // creationDate_gte and creationDate_lt, for example, writes two keys that together bound a
    // range.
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
    // The same pairing of an NXRN user field with five DATETIME bounds repeats for pairing dates.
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
    // This is the last group, for unpairing, which uses the same NXRN and DATETIME pattern as the
    // groups above.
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
    // This is the final key written. Because order follows declaration, a new criterion added to
    // the constructor needs its own defined check in this function, or it is never sent.
    if (lastUnpairDate_gte.defined) {
      writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
    }
  }
}
