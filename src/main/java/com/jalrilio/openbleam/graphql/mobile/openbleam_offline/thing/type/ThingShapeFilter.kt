/*
 * Builds a GraphQL filter input for thing shapes and turns it into request variables through
 * Apollo's input marshaller. Each property wraps its value in Input, which keeps "not sent"
 * (absent) apart from "sent as null" (defined with a null value). Calling marshaller() gives an
 * object whose marshal call goes through the properties in declaration order and writes only the
 * defined ones under their wire names. OR and AND hold nested filters of the same type, so
 * marshalling recurses into each nested filter's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.thing.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so ThingShapeFilter() with no arguments marshals to
 * an empty object. Each suffixed name, such as name_like or creationDate_gte, is written as a
 * field name exactly as it stands.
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
  // A fresh marshaller object is built on each call. It only reads the data class's val
  // properties, so repeated calls write the same fields.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // An absent Input reports defined as false, so the key is left out entirely rather than
      // being written as null.
      if (oR.defined) {
        // The wire key is "OR", not the property name oR. If the Input is defined but holds null,
        // value?.let yields null and writeList gets null, which writes an explicit null instead of
        // a list.
        writer.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              // Each nested filter writes itself through its own marshaller, so OR and AND trees
              // can nest to any depth. An empty list writes no items.
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeObject(it.marshaller())
            }
          }
        })
      }
      if (id.defined) {
        // URI values are not written as plain strings. writeCustom passes them with
        // CustomType.NXRN, so the client's adapter for that custom type chooses the wire form.
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_in.defined) {
        writer.writeList("id_in", id_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              // List items go through the same NXRN custom type one by one, so id_in and id encode
              // URIs the same way.
              listItemWriter.writeCustom(CustomType.NXRN, it)
            }
          }
        })
      }
      if (externalId.defined) {
        // String filters are written unchanged, and a defined null value goes out as an explicit
        // null.
        writer.writeString("externalId", externalId.value)
      }
      if (externalId_like.defined) {
        writer.writeString("externalId_like", externalId_like.value)
      }
      if (externalId_ne.defined) {
        writer.writeString("externalId_ne", externalId_ne.value)
      }
      // Works like id_in but with plain strings, so no custom adapter is involved.
      if (externalId_in.defined) {
        writer.writeList("externalId_in", externalId_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeString(it)
            }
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
        // All eight metadata variants carry a MetadataFilter, which writes itself as a nested
        // object. A null value gives a null marshaller, and that is written as an explicit null.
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
      // labels_in, labels_nin and labels_all each write a plain string list. They differ only in
      // the key they use.
      if (labels_in.defined) {
        writer.writeList("labels_in", labels_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeString(it)
            }
          }
        })
      }
      if (labels_nin.defined) {
        writer.writeList("labels_nin", labels_nin.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeString(it)
            }
          }
        })
      }
      if (labels_all.defined) {
        writer.writeList("labels_all", labels_all.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach {
              listItemWriter.writeString(it)
            }
          }
        })
      }
      // createdBy and lastUpdatedBy are URIs, so they use the same NXRN encoding as id and
      // workspace.
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // creationDate is held as a String but written through the DATETIME custom type. The
        // Kotlin type does not check the format, so the text must be something that adapter and
        // the server accept.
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
      // The lastUpdateDate group mirrors the creationDate group, with one exact value and four
      // bound variants, all encoded as DATETIME.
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
        // This is the last write, so the keys in the output follow the order of the constructor
        // parameters from oR to lastUpdateDate_gte.
        writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
      }
    }
  }
}
