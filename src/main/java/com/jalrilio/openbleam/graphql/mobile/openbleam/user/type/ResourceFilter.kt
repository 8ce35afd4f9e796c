/*
 * Builds the filter object for resources that is sent as a GraphQL input variable through Apollo's
 * input marshalling. Each constructor property is an Apollo Input that starts absent, and the
 * single marshaller writes only the properties the caller marked defined, in the fixed order the
 * checks appear. The four list properties of nested ResourceFilter instances make the filter a
 * tree; marshalling walks that tree by calling each child's own marshaller. Size, date and
 * user-reference values are not written as plain scalars but go through custom scalar types named
 * in CustomType.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property defaults to Input.absent(), so a caller sets only the criteria it needs, such as
 * ResourceFilter(name_like = Input.fromNullable("rep"), size_gt = Input.fromNullable(1024L)). As a
 * data class, two filters are equal only when every Input matches, including whether each one is
 * defined.
 */
data class ResourceFilter(val oR: Input<List<ResourceFilter>> = Input.absent(),
    val aND: Input<List<ResourceFilter>> = Input.absent(),
    val _or2: Input<List<ResourceFilter>> = Input.absent(),
    val _and2: Input<List<ResourceFilter>> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val name_ne: Input<String> = Input.absent(),
    val name_like: Input<String> = Input.absent(),
    val md5: Input<String> = Input.absent(),
    val size: Input<Long> = Input.absent(),
    val size_gt: Input<Long> = Input.absent(),
    val size_gte: Input<Long> = Input.absent(),
    val size_lt: Input<Long> = Input.absent(),
    val size_lte: Input<Long> = Input.absent(),
    val metadata: Input<MetadataFilter> = Input.absent(),
    val metadata_ne: Input<MetadataFilter> = Input.absent(),
    val metadata_like: Input<MetadataFilter> = Input.absent(),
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
    val lastDownloadedBy: Input<URI> = Input.absent(),
    val lastDownloadDate: Input<String> = Input.absent(),
    val lastDownloadDate_lt: Input<String> = Input.absent(),
    val lastDownloadDate_lte: Input<String> = Input.absent(),
    val lastDownloadDate_gt: Input<String> = Input.absent(),
    val lastDownloadDate_gte: Input<String> = Input.absent(),
    val expirationDate: Input<String> = Input.absent(),
    val expirationDate_gt: Input<String> = Input.absent(),
    val expirationDate_gte: Input<String> = Input.absent(),
    val expirationDate_lt: Input<String> = Input.absent(),
    val expirationDate_lte: Input<String> = Input.absent(),
    val expirationDate_exists: Input<Boolean> = Input.absent()) : InputType {
  // Writes fields in the same order as the if blocks below. A field that is absent is skipped
  // entirely, while a field that is defined but holds null is still written with a null value,
  // because each value is read with ?. or a nullable cast and never forced.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (oR.defined) {
      // The Kotlin property is oR, but the key on the wire is "OR". Each item is a whole
      // ResourceFilter whose marshaller runs here, so a list of two child filters produces two
      // nested objects. Those children may hold their own OR or AND lists to any depth.
      writer.writeList("OR", oR.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // Same nesting rule as "OR": the aND property is written under the key "AND", and each child
    // filter marshals itself in turn.
    if (aND.defined) {
      writer.writeList("AND", aND.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // A second OR-style list with its own key, "_or2". It is written independently of "OR", so
    // both keys can appear in one filter.
    if (_or2.defined) {
      writer.writeList("_or2", _or2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // Written under the key "_and2", independently of "AND", using the same per-item recursion.
    if (_and2.defined) {
      writer.writeList("_and2", _and2.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeObject(_item.marshaller())
          }
        }
      })
    }
    // Name, name_ne, name_like and md5 go out as plain GraphQL strings with no custom scalar
    // conversion.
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
    // The five size fields hold Kotlin Long values. They are passed as CustomType.LONG, so their
    // encoding is left to the scalar adapter the client uses for that type. The cast to Any? only
    // widens the value to fit writeCustom's parameter.
    if (size.defined) {
      writer.writeCustom("size", CustomType.LONG, size.value as Any?)
    }
    if (size_gt.defined) {
      writer.writeCustom("size_gt", CustomType.LONG, size_gt.value as Any?)
    }
    if (size_gte.defined) {
      writer.writeCustom("size_gte", CustomType.LONG, size_gte.value as Any?)
    }
    if (size_lt.defined) {
      writer.writeCustom("size_lt", CustomType.LONG, size_lt.value as Any?)
    }
    if (size_lte.defined) {
      writer.writeCustom("size_lte", CustomType.LONG, size_lte.value as Any?)
    }
    // Each metadata field nests a MetadataFilter object by passing that filter's own marshaller. A
    // defined null value passes a null marshaller.
    if (metadata.defined) {
      writer.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_ne.defined) {
      writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      writer.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    // The three label lists are written element by element as strings. An empty list is still
    // defined, so it is sent as an empty list rather than omitted.
    if (labels_in.defined) {
      writer.writeList("labels_in", labels_in.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    if (labels_nin.defined) {
      writer.writeList("labels_nin", labels_nin.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    if (labels_all.defined) {
      writer.writeList("labels_all", labels_all.value?.let { value ->
        InputFieldWriter.ListWriter { listItemWriter ->
          value.forEach { _item ->
            listItemWriter.writeString(_item)
          }
        }
      })
    }
    // The user-reference fields createdBy, lastUpdatedBy and lastDownloadedBy hold java.net.URI
    // values. They are written through the NXRN custom type, not as strings.
    if (createdBy.defined) {
      writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value as Any?)
    }
    // Every date field is held as a String but written as CustomType.DATETIME, so the Kotlin type
    // does no date parsing. Whatever text the caller supplies is handed as is to the DATETIME
    // scalar handling.
    if (creationDate.defined) {
      writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value as Any?)
    }
    if (creationDate_lt.defined) {
      writer.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value as Any?)
    }
    if (creationDate_lte.defined) {
      writer.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value as Any?)
    }
    if (creationDate_gt.defined) {
      writer.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value as Any?)
    }
    if (creationDate_gte.defined) {
      writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value as Any?)
    }
    if (lastUpdatedBy.defined) {
      writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value as Any?)
    }
    if (lastUpdateDate.defined) {
      writer.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value as Any?)
    }
    if (lastUpdateDate_lt.defined) {
      writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value as Any?)
    }
    if (lastUpdateDate_lte.defined) {
      writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value as Any?)
    }
    if (lastUpdateDate_gt.defined) {
      writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value as Any?)
    }
    if (lastUpdateDate_gte.defined) {
      writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value as Any?)
    }
    // Same pattern as createdBy: a URI written through the NXRN custom type.
    if (lastDownloadedBy.defined) {
      writer.writeCustom("lastDownloadedBy", CustomType.NXRN, lastDownloadedBy.value as Any?)
    }
    if (lastDownloadDate.defined) {
      writer.writeCustom("lastDownloadDate", CustomType.DATETIME, lastDownloadDate.value as Any?)
    }
    if (lastDownloadDate_lt.defined) {
      writer.writeCustom("lastDownloadDate_lt", CustomType.DATETIME, lastDownloadDate_lt.value as Any?)
    }
    if (lastDownloadDate_lte.defined) {
      writer.writeCustom("lastDownloadDate_lte", CustomType.DATETIME, lastDownloadDate_lte.value as Any?)
    }
    if (lastDownloadDate_gt.defined) {
      writer.writeCustom("lastDownloadDate_gt", CustomType.DATETIME, lastDownloadDate_gt.value as Any?)
    }
    if (lastDownloadDate_gte.defined) {
      writer.writeCustom("lastDownloadDate_gte", CustomType.DATETIME, lastDownloadDate_gte.value as Any?)
    }
    // The expiration date comparisons use the same DATETIME handling as the other dates, but here
    // the gt and gte fields are written before lt and lte.
    if (expirationDate.defined) {
      writer.writeCustom("expirationDate", CustomType.DATETIME, expirationDate.value as Any?)
    }
    if (expirationDate_gt.defined) {
      writer.writeCustom("expirationDate_gt", CustomType.DATETIME, expirationDate_gt.value as Any?)
    }
    if (expirationDate_gte.defined) {
      writer.writeCustom("expirationDate_gte", CustomType.DATETIME, expirationDate_gte.value as Any?)
    }
    if (expirationDate_lt.defined) {
      writer.writeCustom("expirationDate_lt", CustomType.DATETIME, expirationDate_lt.value as Any?)
    }
    if (expirationDate_lte.defined) {
      writer.writeCustom("expirationDate_lte", CustomType.DATETIME, expirationDate_lte.value as Any?)
    }
    // The only boolean criterion, written as a plain GraphQL boolean. It is the last field
    // written.
    if (expirationDate_exists.defined) {
      writer.writeBoolean("expirationDate_exists", expirationDate_exists.value)
    }
  }
}
