/*
 * Describes a filter over thing shapes as a GraphQL input object and turns it into request
 * variables through Apollo's marshaller. Each property is an Input that starts absent, so a caller
 * sets only the conditions it wants. marshaller() walks the properties in declaration order and
 * writes a key for each one marked defined. OR and AND hold lists of this same filter type, so a
 * filter tree is serialized by recursing into each child's marshaller. Identifier fields go out
 * through the NXRN custom scalar, date fields through the DATETIME scalar, and metadata conditions
 * through MetadataFilter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Being a data class, filters with equal conditions compare equal, and a condition is changed by
 * calling copy() with a new Input. A suffix on a base name selects the comparison sent for that
 * field. Property names match the GraphQL keys except oR and aND, which go out as OR and AND.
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
  // Returns a fresh marshaller on each call, and nothing is written until Apollo invokes it with a
  // writer. A field left at Input.absent() produces no key. A defined Input holding null writes an
  // explicit null for that key, because each ?.let or ?.marshaller() then yields null. For
  // example, name = Input.fromNullable("pump") with everything else absent writes only {"name":
  // "pump"}.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // Each nested filter writes itself as one list element, so oR = [a, b] yields "OR": [{a's
      // keys}, {b's keys}]. Depth is bounded only by how deeply callers nest filters, since each
      // level recurses into marshaller().
      writer.writeList("OR", oR.value?.let { _orFilters ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _orFilters.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
      // Uses the same recursion as OR, written under the key AND; an empty list writes [] rather
      // than omitting the key.
      writer.writeList("AND", aND.value?.let { _andFilters ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _andFilters.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    if (id.defined) {
      // The URI is handed to the writer with CustomType.NXRN, so the adapter registered for that
      // scalar decides its wire form.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_in.defined) {
      // Every element goes through the same NXRN scalar as id, one list entry per URI, keeping the
      // caller's order.
      writer.writeList("id_in", id_in.value?.let { _id_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _id_in.forEach { _item ->
            listItemWriter.writeCustom(CustomType.NXRN, _item)
          }
        }
      })
    }
    if (externalId.defined) {
      writer.writeString("externalId", externalId.value)
    }
    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value)
    }
    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }
    if (externalId_in.defined) {
      // Strings are written as they are, and the list keeps caller order and any duplicates.
      writer.writeList("externalId_in", externalId_in.value?.let { _externalId_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _externalId_in.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    // Like id, the workspace URI is sent through the NXRN scalar adapter.
    if (workspace.defined) {
      writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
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
    if (metadata.defined) {
      // Each metadata variant delegates to MetadataFilter's own marshaller, writing a nested
      // object under the suffixed key.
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
    // The three label lists differ only in their key, and each is written as a plain string list.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { _labels_in ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _labels_in.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { _labels_nin ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _labels_nin.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { _labels_all ->
        InputFieldWriter.ListWriter { listItemWriter ->
          _labels_all.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    if (createdBy.defined) {
      // Like id and workspace, createdBy is sent through the NXRN scalar.
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // The date is stored as a String but sent through CustomType.DATETIME, so its text must suit
      // the DATETIME adapter. The _lt, _lte, _gt and _gte variants below follow the same path.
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
      // Like createdBy, the updater is sent as an NXRN scalar, and the lastUpdateDate family that
      // follows mirrors the creationDate family.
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
      // This is the last key written, so keys appear in the output in the same order as the
      // properties are declared.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
