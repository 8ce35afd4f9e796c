/*
 * Serializes a resource search filter into a GraphQL input object through Apollo's
 * InputFieldMarshaller. Each constructor property is wrapped in Input, and the marshaller writes a
 * key only when that Input is defined. An absent field is therefore left out of the request, while
 * a defined Input holding null is sent as an explicit null. The four list fields hold more
 * ResourceFilter instances, so writing one filter recurses through the whole tree of nested
 * filters. The other fields are written as strings, booleans, nested MetadataFilter objects, or
 * custom scalars tagged with CustomType LONG, DATETIME or NXRN.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so ResourceFilter() with no arguments writes an empty
 * object and callers set only the criteria they need.
 */
data class ResourceFilter(
        val oR: Input<List<ResourceFilter>> = Input.absent(),
        val aND: Input<List<ResourceFilter>> = Input.absent(),
        val _or2: Input<List<ResourceFilter>> = Input.absent(),
        val _and2: Input<List<ResourceFilter>> = Input.absent(),
        val name: Input<String?> = Input.absent(),
        val name_ne: Input<String?> = Input.absent(),
        val name_like: Input<String?> = Input.absent(),
        val md5: Input<String?> = Input.absent(),
        val size: Input<Long?> = Input.absent(),
        val size_gt: Input<Long?> = Input.absent(),
        val size_gte: Input<Long?> = Input.absent(),
        val size_lt: Input<Long?> = Input.absent(),
        val size_lte: Input<Long?> = Input.absent(),
        val metadata: Input<MetadataFilter?> = Input.absent(),
        val metadata_ne: Input<MetadataFilter?> = Input.absent(),
        val metadata_like: Input<MetadataFilter?> = Input.absent(),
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
        val lastDownloadedBy: Input<URI?> = Input.absent(),
        val lastDownloadDate: Input<String?> = Input.absent(),
        val lastDownloadDate_lt: Input<String?> = Input.absent(),
        val lastDownloadDate_lte: Input<String?> = Input.absent(),
        val lastDownloadDate_gt: Input<String?> = Input.absent(),
        val lastDownloadDate_gte: Input<String?> = Input.absent(),
        val expirationDate: Input<String?> = Input.absent(),
        val expirationDate_gt: Input<String?> = Input.absent(),
        val expirationDate_gte: Input<String?> = Input.absent(),
        val expirationDate_lt: Input<String?> = Input.absent(),
        val expirationDate_lte: Input<String?> = Input.absent(),
        val expirationDate_exists: Input<Boolean?> = Input.absent()
) : InputType {
  // The returned lambda does nothing until Apollo calls it with a writer, and the properties are
  // read at that point. Keys are written in property order, and each key is guarded by its own
  // defined check.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The key sent is "OR", not the Kotlin name oR. If the value is null, let yields null,
      // writeList receives no ListWriter and the field goes out as null.
      writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                // Each nested filter writes itself with its own marshaller. For example, oR
                // holding [ResourceFilter(name = "a"), ResourceFilter(size_gt = 10)] becomes "OR":
                // [{"name": "a"}, {"size_gt": 10}].
                listItemWriter.writeObject(it.marshaller())
              }
          }
      })
    }
    // AND is built the same way as OR, under the key "AND".
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeObject(it.marshaller())
              }
          }
      })
    }
    // _or2 and _and2 go out under their own names as keys separate from OR and AND, so one filter
    // can send all four.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeObject(it.marshaller())
              }
          }
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeObject(it.marshaller())
              }
          }
      })
    }
    if (name.defined) {
      // The cast to String? does not change the value. A defined null becomes an explicit null for
      // name.
      writer.writeString("name", name.value as kotlin.String?)
    }
    if (name_ne.defined) {
      writer.writeString("name_ne", name_ne.value as kotlin.String?)
    }
    if (name_like.defined) {
      writer.writeString("name_like", name_like.value as kotlin.String?)
    }
    // md5 is passed through as a plain string, exactly as the caller supplied it.
    if (md5.defined) {
      writer.writeString("md5", md5.value as kotlin.String?)
    }
    if (size.defined) {
      // The Long is not converted here. The writer turns it into JSON through whatever it holds
      // for the LONG custom scalar.
      writer.writeCustom("size", CustomType.LONG, size.value)
    }
    if (size_gt.defined) {
      writer.writeCustom("size_gt", CustomType.LONG, size_gt.value)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value)
    }
    if (size_lt.defined) {
      writer.writeCustom("size_lt", CustomType.LONG, size_lt.value)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value)
    }
    // A defined null metadata gives writeObject a null marshaller, which writes null. Otherwise
    // the nested MetadataFilter writes its own fields.
    if (metadata.defined) {
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_ne.defined) {
      writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      writer.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    // Label lists hold plain strings. A defined empty list writes [], which is different from
    // leaving labels_in out.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeString(it)
              }
          }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeString(it)
              }
          }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
              list.forEach {
                listItemWriter.writeString(it)
              }
          }
      })
    }
    // The URI is handed over as an NXRN custom scalar, so its string form depends on the writer's
    // handling of that type.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
      // Date bounds are held as Strings but tagged DATETIME. This code does not check or reformat
      // them before they reach the writer.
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
    // lastUpdatedBy follows the same NXRN handling as createdBy.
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
    // The lastDownload fields repeat the createdBy and creationDate pattern: one NXRN user field,
    // then an exact date and four bounds.
    if (lastDownloadedBy.defined) {
      writer.writeCustom("lastDownloadedBy", CustomType.NXRN, lastDownloadedBy.value)
    }
    if (lastDownloadDate.defined) {
      writer.writeCustom("lastDownloadDate", CustomType.DATETIME, lastDownloadDate.value)
    }
    if (lastDownloadDate_lt.defined) {
      writer.writeCustom("lastDownloadDate_lt", CustomType.DATETIME, lastDownloadDate_lt.value)
    }
    if (lastDownloadDate_lte.defined) {
      writer.writeCustom("lastDownloadDate_lte", CustomType.DATETIME, lastDownloadDate_lte.value)
    }
    if (lastDownloadDate_gt.defined) {
      writer.writeCustom("lastDownloadDate_gt", CustomType.DATETIME, lastDownloadDate_gt.value)
    }
    if (lastDownloadDate_gte.defined) {
      writer.writeCustom("lastDownloadDate_gte", CustomType.DATETIME, lastDownloadDate_gte.value)
    }
    // The expirationDate bounds are listed as gt, gte, lt, lte, unlike the lt-first order of the
    // other date groups, and the keys are written in that order.
    if (expirationDate.defined) {
      writer.writeCustom("expirationDate", CustomType.DATETIME, expirationDate.value)
    }
    if (expirationDate_gt.defined) {
      writer.writeCustom("expirationDate_gt", CustomType.DATETIME, expirationDate_gt.value)
    }
    if (expirationDate_gte.defined) {
      writer.writeCustom("expirationDate_gte", CustomType.DATETIME, expirationDate_gte.value)
    }
    if (expirationDate_lt.defined) {
      writer.writeCustom("expirationDate_lt", CustomType.DATETIME, expirationDate_lt.value)
    }
    if (expirationDate_lte.defined) {
      writer.writeCustom("expirationDate_lte", CustomType.DATETIME, expirationDate_lte.value)
    }
    // This field can be in four states: absent (not sent), null, true or false.
    if (expirationDate_exists.defined) {
      // The cast to Boolean? does not change the value. It is the only field written with
      // writeBoolean.
      writer.writeBoolean("expirationDate_exists", expirationDate_exists.value as kotlin.Boolean?)
    }
  }
}
