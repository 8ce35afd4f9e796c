/*
 * Describes a resource query filter as an Apollo GraphQL input object and turns it into the
 * request's variables. Each property wraps its value in Input, so the marshaller can tell a field
 * left out (absent, nothing written) from one that was set, possibly to null. The OR and AND style
 * fields hold lists of further ResourceFilter instances, and the metadata fields hold
 * MetadataFilter objects. Both are written by calling their own marshaller, so a filter tree is
 * written depth first. Long, URI and date values go through writeCustom with a CustomType, which
 * leaves their conversion to the adapter registered for that type.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a filter built with no arguments marshals to an
 * empty object. For example, ResourceFilter(size_gt = Input.fromNullable(1024L)) writes only the
 * single key size_gt.
 */
data class ResourceFilter(
  val oR: Input<List<ResourceFilter>?> = Input.absent(),
  val aND: Input<List<ResourceFilter>?> = Input.absent(),
  val _or2: Input<List<ResourceFilter>?> = Input.absent(),
  val _and2: Input<List<ResourceFilter>?> = Input.absent(),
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
  // Checks every property in declaration order and writes only those whose Input is defined. The
  // key written is the string literal in each block, not the Kotlin property name. Renaming a
  // property leaves the wire name unchanged, while editing a literal changes what the server
  // receives.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    if (oR.defined) {
      // The property oR is sent under the key OR. If the list is defined but null, the let yields
      // null, and that null ListWriter is passed straight to writeList. Otherwise each nested
      // filter is written through its own marshaller. The inner value shadows the outer list and
      // names one element.
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }}
      })
    }
    // Follows the same pattern as OR but is sent under the key AND. For example, aND holding two
    // filters, one with name set and one with md5 set, yields a two-element list of objects that
    // each carry one key.
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }}
      })
    }
    // Unlike OR and AND, the keys for _or2 and _and2 match the property names exactly.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }}
      })
    }
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeObject(value.marshaller())
          }}
      })
    }
    // String conditions are written with writeString. A defined null is handed to the writer as
    // null rather than skipped.
    if (name.defined) {
      writer.writeString("name", name.value)
    }
    if (name_ne.defined) {
      writer.writeString("name_ne", name_ne.value)
    }
    if (name_like.defined) {
      writer.writeString("name_like", name_like.value)
    }
    if (md5.defined) {
      writer.writeString("md5", md5.value)
    }
    // Long values go through writeCustom with CustomType.LONG, so their wire form depends on the
    // adapter for that custom type rather than on this class.
    if (size.defined) {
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
    // Metadata conditions delegate to the nested MetadataFilter's marshaller. A defined null value
    // passes null to writeObject.
    if (metadata.defined) {
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_ne.defined) {
      writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      writer.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    // Label lists are written one string per item, keeping the caller's order and any duplicates.
    // An empty list writes an empty list, which differs from leaving the field absent.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }}
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }}
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { value ->
            listItemWriter.writeString(value)
          }}
      })
    }
    // URI-typed author fields use CustomType.NXRN. The date fields below are plain Strings passed
    // as CustomType.DATETIME, so this class does no date parsing or checking, and the caller's
    // text reaches the adapter as given.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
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
    // The expiration group writes gt and gte before lt and lte, the reverse of the creation,
    // update and download groups. The key order in the output follows the order of these blocks.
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
    // This is the only Boolean condition. It is written with writeBoolean, so a defined true,
    // false or null is sent as given.
    if (expirationDate_exists.defined) {
      writer.writeBoolean("expirationDate_exists", expirationDate_exists.value)
    }
  }
}
