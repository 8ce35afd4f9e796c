/*
 * Describes a filter for a GraphQL query and turns it into request variables through Apollo's
 * input marshaller. Every filter field is wrapped in Apollo's Input and defaults to absent, so a
 * caller sets only the conditions it needs, and the marshaller writes just the fields that are
 * defined. OR and AND hold nested filters of this same type, and each nested filter is written by
 * its own marshaller, so a filter can form a tree. Identifiers are written as the NXRN custom
 * scalar and dates as the DATETIME custom scalar. Metadata conditions are written as nested
 * MetadataFilter objects, and the remaining fields as strings or string lists.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property becomes one GraphQL input field with the same name, except oR and aND, which are
 * written as "OR" and "AND". A property that is defined but holds null is still written, and the
 * writer receives null. An absent property is left out of the request.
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
  // The lambda runs only when Apollo serializes the variables. Fields are written in the order the
  // properties are declared. Adding a property without adding a matching branch here means that
  // property is never sent.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // When the list is null, writeList gets null. Otherwise each element is written as an object
      // through its own marshaller. For example, OR = [filter with name "a", filter with name "b"]
      // produces an OR list of two objects, each holding only its name field.
      writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeObject(it.marshaller()) }
        }
      })
    }
    if (id.defined) {
      // The URI goes to the writer tagged with CustomType.NXRN, so its wire form is decided by how
      // the Apollo client handles that scalar, not by this class.
      writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_in.defined) {
      // Each URI in the list is written as its own NXRN scalar, in list order.
      writer.writeList("id_in", id_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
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
      // Only defined is checked here, so an empty list is sent as an empty list rather than being
      // left out.
      writer.writeList("externalId_in", externalId_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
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
      // All eight metadata fields share the MetadataFilter type, and only the field name carries
      // the comparison. A null value passes null to writeObject instead of a marshaller.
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
      // The three label lists are written the same way and differ only in field name.
      writer.writeList("labels_in", labels_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItemWriter.writeString(it) }
        }
      })
    }
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // The date is held as a String and handed to the writer unparsed, so its format is whatever
      // the caller supplied.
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
      // Written like createdBy, as an NXRN scalar.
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
      // This is the last field written, and nothing follows it in the marshaller.
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
