/*
 * Serializes a thing-search filter as a GraphQL input object for Apollo. Each property is an
 * Apollo `Input`, and `marshaller()` writes it under its GraphQL key only when it is defined, so
 * absent criteria never reach the request. The `OR`, `AND`, `_or2` and `_and2` lists hold further
 * `ThingFilter` instances, and each element is written with its own marshaller, so nested filters
 * serialize recursively. Identifier fields go through `CustomType.NXRN`, date fields through
 * `CustomType.DATETIME`, and metadata fields through `MetadataFilter`'s marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to `Input.absent()`, so a caller sets only the criteria it needs and
 * leaves the rest out of the payload. As a data class, `copy` can add one criterion to an existing
 * filter, and equality compares every property, including whether each `Input` is defined.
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
  // Returns a lambda and writes nothing until Apollo invokes it with a writer. Fields are emitted
  // in the order of the if blocks below. `defined` separates an omitted field from an explicit
  // null: a defined `Input` whose value is null still writes its key.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The property `oR` is written under the key "OR". If `oR` is defined but holds null, `let`
      // yields null and the key is written with a null list writer, which differs from leaving the
      // key out.
      writer.writeList("OR", oR.value?.let { oRItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_oRItem in oRItem) {
            // Each nested filter serializes through its own `marshaller()`. For example,
            // `ThingFilter(oR = Input.fromNullable(listOf(ThingFilter(name =
            // Input.fromNullable("a")))))` produces a list under "OR" holding one object with only
            // a "name" key.
            listItemWriter.writeObject(item_oRItem.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { aNDItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_aNDItem in aNDItem) {
            listItemWriter.writeObject(item_aNDItem.marshaller())
          }
        }
      })
    }
    // `_or2` and `_and2` keep their own keys, "_or2" and "_and2", separate from "OR" and "AND",
    // though they are serialized the same way.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { _or2Item -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_or2Item in _or2Item) {
            listItemWriter.writeObject(item_or2Item.marshaller())
          }
        }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { _and2Item -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_and2Item in _and2Item) {
            listItemWriter.writeObject(item_and2Item.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // `id` is a `URI` and is not written as a plain string. The writer converts it through
      // whatever adapter it has for `CustomType.NXRN`.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_ne.defined) {
      writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
    }
    if (id_in.defined) {
      // Each element of `id_in` passes through the same `CustomType.NXRN` conversion as a single
      // `id`. A defined empty list writes an empty array rather than omitting the key.
      writer.writeList("id_in", id_in.value?.let { id_inItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_id_inItem in id_inItem) {
            listItemWriter.writeCustom(CustomType.NXRN, item_id_inItem)
          }
        }
      })
    }
    // String criteria are handed to the writer as they are. A defined null writes an explicit
    // null.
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
    // `ubcode_exists` is the only Boolean criterion in this filter.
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
    // `workspace` uses the same `CustomType.NXRN` custom-scalar path as `id`.
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    // Each metadata variant is a nested `MetadataFilter` written with its own marshaller. A
    // defined null value makes `?.marshaller()` return null, so the key is written with a null
    // object.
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
    // Label lists hold plain strings. An empty list is still written because `defined` is true,
    // while an absent one leaves the key out.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { labels_inItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_labels_inItem in labels_inItem) {
            listItemWriter.writeString(item_labels_inItem)
          }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { labels_ninItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_labels_ninItem in labels_ninItem) {
            listItemWriter.writeString(item_labels_ninItem)
          }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { labels_allItem -> InputFieldWriter.ListWriter { listItemWriter ->
          for (item_labels_allItem in labels_allItem) {
            listItemWriter.writeString(item_labels_allItem)
          }
        }
      })
    }
    // The `...By` fields are `URI`s sent as `CustomType.NXRN`, the same as `id`.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // Date properties are Kotlin `String`s but are written through `CustomType.DATETIME`, so their
    // serialized form depends on the writer's adapter for that type, not on plain string output.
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
    // `lastUpdatedBy` and its date range repeat the pattern of `createdBy` and `creationDate`: one
    // `CustomType.NXRN` field, then five `CustomType.DATETIME` fields.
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
    // The pairing fields repeat the same pattern, with an NXRN actor and five DATETIME bounds,
    // each written independently.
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
    // `lastUnpairedBy` closes the repeated actor-and-date groups and is serialized the same way.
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
    // Last field written. For example, `ThingFilter(lastUnpairDate_gte = Input.fromNullable(d))`
    // emits only the "lastUnpairDate_gte" key, because every other property is still absent.
    if (lastUnpairDate_gte.defined) {
      writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
    }
  }
}
