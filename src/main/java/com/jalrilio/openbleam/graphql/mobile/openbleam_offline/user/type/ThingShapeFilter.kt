/*
 * Turns a query filter into GraphQL input fields for Apollo, where each constructor parameter is
 * one filter operator wrapped in Input. Callers set only the operators they need and leave the
 * rest as Input.absent(), which keeps them out of the request. When Apollo asks for the
 * marshaller, it walks the fields in declaration order and hands each defined one to the
 * InputFieldWriter by kind: plain strings, custom scalars, nested MetadataFilter objects, or
 * lists. The OR and AND lists hold further ThingShapeFilter instances, so a filter forms a tree
 * that is written by recursive marshaller() calls.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * As a data class, copy() lets a caller derive a filter that changes one operator while every
 * other operator keeps its present Input state.
 */
data class ThingShapeFilter(
  val oR: Input<List<ThingShapeFilter>?> = Input.absent(),
  val aND: Input<List<ThingShapeFilter>?> = Input.absent(),
  val id: Input<URI?> = Input.absent(),
  val id_in: Input<List<URI?>?> = Input.absent(),
  val externalId: Input<String?> = Input.absent(),
  val externalId_like: Input<String?> = Input.absent(),
  val externalId_ne: Input<String?> = Input.absent(),
  val externalId_in: Input<List<String?>?> = Input.absent(),
  val workspace: Input<URI?> = Input.absent(),
  val name: Input<String?> = Input.absent(),
  val name_eq_insensitive: Input<String?> = Input.absent(),
  val name_ne: Input<String?> = Input.absent(),
  val name_like: Input<String?> = Input.absent(),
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
  val lastUpdateDate_gte: Input<String?> = Input.absent()
) : InputType {
  // Only fields whose input is defined are written
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // A defined OR whose value is null reaches writeList as null, so an explicit null is sent
      // instead of the field being dropped. Otherwise each nested filter is written through its
      // own marshaller, so a list of two filters yields two objects, each carrying only its own
      // defined fields.
      writer.writeList("OR", oR.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }

    if (aND.defined) {
      // AND is written the same way as OR, and each nesting level recurses into marshaller()
      // again, so depth is bounded only by how deeply the caller composes filters.
      writer.writeList("AND", aND.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeObject(__item.marshaller())
          }
        }
      })
    }

    if (id.defined) {
      // The URI goes to writeCustom with CustomType.NXRN, which leaves its conversion to whatever
      // adapter is registered for that scalar type.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }

    if (id_in.defined) {
      // Each element, null or not, is written with the same custom scalar type as id.
      writer.writeList("id_in", id_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeCustom(CustomType.NXRN, __item)
          }
        }
      })
    }

    if (externalId.defined) {
      // A defined Input holding null writes an explicit null, while an absent one omits the key.
      // For example, externalId set to "abc" with all else absent produces a single externalId
      // field.
      writer.writeString("externalId", externalId.value)
    }

    if (externalId_like.defined) {
      writer.writeString("externalId_like", externalId_like.value)
    }

    if (externalId_ne.defined) {
      writer.writeString("externalId_ne", externalId_ne.value)
    }

    if (externalId_in.defined) {
      // Null entries inside the list are kept and written as null elements, so the list sent has
      // the same length as the caller's list.
      writer.writeList("externalId_in", externalId_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeString(__item)
          }
        }
      })
    }

    if (workspace.defined) {
      // Uses the same custom scalar as id, and nothing here checks workspace against any other
      // field.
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
      // Each metadata operator writes a nested MetadataFilter through that filter's own
      // marshaller. A defined null passes null to writeObject.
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
      // The three label lists are written the same way and differ only in field name, because
      // nothing here interprets the operators.
      writer.writeList("labels_in", labels_in.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeString(__item)
          }
        }
      })
    }

    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeString(__item)
          }
        }
      })
    }

    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { __value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          __value.forEach { __item ->
            listItemWriter.writeString(__item)
          }
        }
      })
    }

    if (createdBy.defined) {
      // createdBy and lastUpdatedBy use the same custom scalar as the id fields.
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }

    if (creationDate.defined) {
      // The date fields are held as String but written through writeCustom with
      // CustomType.DATETIME, so the string goes to that scalar's adapter instead of through
      // writeString.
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
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }

    if (lastUpdateDate.defined) {
      // The lastUpdateDate family matches the creationDate family field for field, including the
      // DATETIME scalar.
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
      // This is the last field written. Because only these blocks reach the writer, a new operator
      // needs both a constructor parameter and a matching block here, or it is never sent.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
