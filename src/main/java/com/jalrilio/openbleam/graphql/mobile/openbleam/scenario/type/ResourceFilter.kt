/*
 * Builds a filter for Resource queries and writes it out as GraphQL input fields through Apollo's
 * input-writer API. Each constructor property wraps its value in Input, so a caller sets only the
 * criteria it needs and the rest stay absent. When a request is built, marshaller supplies an
 * object whose marshal method goes through the properties in declaration order. It hands each
 * defined property to the InputFieldWriter with its wire name and the matching write call. The
 * four list properties hold further ResourceFilter instances, each written by its own marshaller,
 * so filters nest to any depth the caller builds.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * GraphQL input type used to filter Resources.
 *
 * Only the fields whose [Input] is defined are written by [marshaller].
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
  // A new anonymous marshaller is created on each call and reads the properties only when marshal
  // runs; since every property is a val, the output is fixed once the filter is constructed.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The test is defined, not non-null: Input.fromNullable(null) is defined with a null value,
      // so the key is still written and writeList receives null instead of a ListWriter, whereas
      // an absent property skips the key entirely.
      if (oR.defined) {
        // The property oR is written under the key "OR". Each element calls its own marshaller, so
        // an element that itself has OR or AND set nests a further level inside this list.
        writer.writeList("OR", oR.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeObject(listItemValue.marshaller()) }
          }
        })
      }
      if (aND.defined) {
        // Same recursive list handling as OR, written under the key "AND" from the property aND.
        writer.writeList("AND", aND.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeObject(listItemValue.marshaller()) }
          }
        })
      }
      if (_or2.defined) {
        // Unlike oR and aND, _or2 and _and2 are written under their property names unchanged.
        writer.writeList("_or2", _or2.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeObject(listItemValue.marshaller()) }
          }
        })
      }
      if (_and2.defined) {
        writer.writeList("_and2", _and2.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeObject(listItemValue.marshaller()) }
          }
        })
      }
      // Example: ResourceFilter(name = Input.fromNullable("a.txt"), size_gt =
      // Input.fromNullable(1024L)) writes only name and then size_gt, in that order, and no key
      // for any other property.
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
      if (size.defined) {
        // Size values are Long in Kotlin but go through writeCustom with CustomType.LONG, so their
        // wire form comes from the adapter the client has for that custom type, not from this
        // class.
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
      if (metadata.defined) {
        // Metadata criteria delegate to MetadataFilter's own marshaller; when the value is null,
        // writeObject receives null and the key is still sent.
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      if (metadata_ne.defined) {
        writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
      }
      if (metadata_like.defined) {
        writer.writeObject("metadata_like", metadata_like.value?.marshaller())
      }
      if (labels_in.defined) {
        // Label lists accept null elements, and each element, null or not, is passed to
        // writeString in list order; an empty list still writes the key, with no items.
        writer.writeList("labels_in", labels_in.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeString(listItemValue) }
          }
        })
      }
      if (labels_nin.defined) {
        writer.writeList("labels_nin", labels_nin.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeString(listItemValue) }
          }
        })
      }
      if (labels_all.defined) {
        writer.writeList("labels_all", labels_all.value?.let { list ->
          InputFieldWriter.ListWriter { listItemWriter ->
            list.forEach { listItemValue -> listItemWriter.writeString(listItemValue) }
          }
        })
      }
      if (createdBy.defined) {
        // The creator value is a URI and is sent with CustomType.NXRN, so its conversion is left
        // to the adapter the client has for that type.
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      if (creationDate.defined) {
        // Date values stay plain String here and are not parsed or checked; the text goes out
        // through CustomType.DATETIME as given, so the caller must supply a form the adapter for
        // that type and the server accept.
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
        // lastUpdatedBy and the lastUpdateDate fields below use the same URI and DATETIME handling
        // as the creation fields above.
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
        // The download fields repeat the same pattern: a URI sent as NXRN, then five DATETIME
        // strings.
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
      if (expirationDate.defined) {
        // In this group the gt and gte variants come before lt and lte, which changes only the
        // order in which the keys are written.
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
      if (expirationDate_exists.defined) {
        // expirationDate_exists is the only Boolean field and goes through writeBoolean; as with
        // every other property, a defined null passes null to the writer.
        writer.writeBoolean("expirationDate_exists", expirationDate_exists.value)
      }
    }
  }
}
