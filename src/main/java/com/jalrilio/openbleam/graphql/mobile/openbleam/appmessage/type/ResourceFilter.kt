/*
 * Builds a GraphQL input object that filters resources and turns it into the fields a request
 * sends. Each property wraps one filter condition in an Apollo Input, which records whether the
 * caller set it. The marshaller walks the properties in declaration order and writes only those
 * that were set, each under its schema key. The four list properties hold further ResourceFilter
 * instances, so one filter can nest others and each nested filter writes itself through its own
 * marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable filter value in which every condition defaults to Input.absent(), so a filter built
 * with no arguments writes no fields at all. Conditions are set with Input values such as
 * Input.fromNullable(x), and several may be set at once.
 */
data class ResourceFilter(
  val oR: Input<List<ResourceFilter>> = Input.absent(),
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
  val expirationDate_exists: Input<Boolean> = Input.absent()
) : InputType {
  // Returns a new marshaller on each call that reads this instance's properties when marshal runs.
  // Because the data class is immutable, repeated calls write the same fields in the same order.
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      // The defined check is what separates an unset condition from one set to null: absent Inputs
      // are skipped entirely, while a defined Input with a null value is still written, as a null.
      if (oR.defined) {
        // The schema key is "OR" even though the property is oR. A null list yields a null
        // ListWriter through the safe call, so the key is written with a null value rather than an
        // empty list.
        writer.writeList("OR", oR.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              // Recursion: each nested filter writes its own fields as an object, so oR =
              // [filter(name = "a"), filter(md5 = "b")] becomes OR: [{name: "a"}, {md5: "b"}]. The
              // depth of the output matches how deeply the filters are nested.
              list.writeObject(item.marshaller())
            }
          }
        })
      }
      // Same pattern as OR, but under the upper-case key "AND".
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeObject(item.marshaller())
            }
          }
        })
      }
      // Unlike OR and AND, this list is written under a key spelled exactly like its property
      // name. The same holds for _and2 below.
      if (_or2.defined) {
        writer.writeList("_or2", _or2.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeObject(item.marshaller())
            }
          }
        })
      }
      if (_and2.defined) {
        writer.writeList("_and2", _and2.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeObject(item.marshaller())
            }
          }
        })
      }
      // Plain strings go out unchanged through writeString. The same applies to md5 and the other
      // name variants below.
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
      // Size bounds are Long values passed with CustomType.LONG, so the writer converts them
      // through the scalar adapter registered for that type rather than writing them as built-in
      // numbers.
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
      // Metadata conditions are nested MetadataFilter objects written through their own
      // marshaller. A defined Input holding null passes a null marshaller and writes the key as
      // null.
      if (metadata.defined) {
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      if (metadata_ne.defined) {
        writer.writeObject("metadata_ne", metadata_ne.value?.marshaller())
      }
      if (metadata_like.defined) {
        writer.writeObject("metadata_like", metadata_like.value?.marshaller())
      }
      // Label conditions write each string element in list order. Duplicates are neither removed
      // nor merged.
      if (labels_in.defined) {
        writer.writeList("labels_in", labels_in.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeString(item)
            }
          }
        })
      }
      if (labels_nin.defined) {
        writer.writeList("labels_nin", labels_nin.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeString(item)
            }
          }
        })
      }
      if (labels_all.defined) {
        writer.writeList("labels_all", labels_all.value?.let {
          InputFieldWriter.ListWriter { list ->
            for (item in it) {
              list.writeString(item)
            }
          }
        })
      }
      // createdBy is a java.net.URI passed with CustomType.NXRN, so its wire form depends on the
      // adapter registered for that custom type.
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      // Dates are held as Strings but passed with CustomType.DATETIME, so the registered adapter
      // receives them as strings. No parsing or format check happens here.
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
      // lastUpdatedBy follows the createdBy pattern, with a URI written through the NXRN custom
      // type, and the lastUpdateDate fields that follow reuse the DATETIME handling.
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
      // lastDownloadedBy and the lastDownloadDate range repeat the same URI-plus-DATETIME pattern.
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
      // The expiration range bounds are written in the order gt, gte, lt, lte, which is their
      // declaration order.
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
      // The only Boolean condition, written with writeBoolean. A defined Input holding null writes
      // the key as null, which is distinct from leaving the key out.
      if (expirationDate_exists.defined) {
        writer.writeBoolean("expirationDate_exists", expirationDate_exists.value)
      }
    }
  }
}
