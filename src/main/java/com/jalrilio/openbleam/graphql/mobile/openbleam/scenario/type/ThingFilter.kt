/*
 * Serializes a filter over things into GraphQL input fields for the Apollo client. Each property
 * wraps its value in an Input that is absent by default, and the marshaller writes a field only
 * when its Input is defined. The four list-of-filter properties nest whole ThingFilter instances,
 * which serialize by calling their own marshaller recursively. Identifier properties go through
 * the NXRN custom type and date properties through the DATETIME custom type; the remaining plain
 * values are written as strings or a boolean.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable data class whose 55 properties all default to Input.absent(), so callers set only the
 * criteria they need. Apollo separates absent, which omits the key, from defined with a null
 * value, which sends an explicit null. For example, ThingFilter(name = Input.fromNullable("lamp"))
 * produces a single name field and skips the other 54.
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
  // Builds a new marshaller on each call and reads the current property values only when the
  // writer runs it. Nested filters and MetadataFilter values reuse this same pattern through their
  // own marshaller() calls.
  override fun marshaller(): InputFieldMarshaller {
    // Fields are written in the order the checks appear here, one after another, and each check is
    // independent. Any combination of defined fields may therefore appear together, and this class
    // does not check whether they conflict.
    return InputFieldMarshaller { writer ->
      if (oR.defined) {
        // The GraphQL key is "OR" in upper case, unlike the Kotlin property name. A defined null
        // list becomes a null ListWriter, which sends an explicit null. An empty list still sends
        // an empty array, which is different from leaving the field out.
        writer.writeList("OR", oR.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
      // Each nested filter is written through its own marshaller(), so the output nests as deep as
      // the filters do. For example, AND of two filters that each set only name gives an array of
      // two objects, each holding one name field.
      if (aND.defined) {
        writer.writeList("AND", aND.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
      // The key is sent exactly as the property is spelled, including the leading underscore, so
      // it stays separate from the upper-case "OR" above.
      if (_or2.defined) {
        writer.writeList("_or2", _or2.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
      // Uses the same list-of-filters pattern as "AND", but under the key "_and2" as spelled.
      if (_and2.defined) {
        writer.writeList("_and2", _and2.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeObject(_item.marshaller())
            }
          }
        })
      }
      // writeCustom hands the URI to whatever adapter is registered for CustomType.NXRN. The
      // client must have that adapter configured for these calls to encode the value.
      if (id.defined) {
        writer.writeCustom("id", CustomType.NXRN, id.value)
      }
      if (id_ne.defined) {
        writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
      }
      // Each URI in the list is encoded separately with the NXRN custom type, so a list of three
      // URIs gives three converted elements in the same order.
      if (id_in.defined) {
        writer.writeList("id_in", id_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeCustom(CustomType.NXRN, _item)
            }
          }
        })
      }
      // The four name variants are written as plain strings with no change to their content. Any
      // case-insensitive or pattern matching implied by the key names happens on the server, not
      // here.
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
      // The ubcode string variants follow the same plain-string pattern as the name variants.
      if (ubcode.defined) {
        writer.writeString("ubcode", ubcode.value)
      }
      if (ubcode_ne.defined) {
        writer.writeString("ubcode_ne", ubcode_ne.value)
      }
      if (ubcode_like.defined) {
        writer.writeString("ubcode_like", ubcode_like.value)
      }
      // This is the only boolean field. Input.fromNullable(false) still writes false, because the
      // check looks at defined, not at the value.
      if (ubcode_exists.defined) {
        writer.writeBoolean("ubcode_exists", ubcode_exists.value)
      }
      // The uniqueId variants are plain strings, written exactly like the name variants.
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
      // The workspace value uses the same NXRN custom encoding as the id fields.
      if (workspace.defined) {
        writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
      }
      // Each metadata variant nests a MetadataFilter through its own marshaller. A defined null
      // value passes a null marshaller, which writes an explicit null.
      if (metadata.defined) {
        writer.writeObject("metadata", metadata.value?.marshaller())
      }
      // The call is wrapped over two lines only because of its length; it behaves the same as the
      // other metadata blocks.
      if (metadata_eq_insensitive.defined) {
        writer.writeObject("metadata_eq_insensitive",
            metadata_eq_insensitive.value?.marshaller())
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
      // Label lists are written element by element as strings. An empty list is still sent as an
      // empty array.
      if (labels_in.defined) {
        writer.writeList("labels_in", labels_in.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        })
      }
      // Uses the same element-by-element string list encoding as labels_in.
      if (labels_nin.defined) {
        writer.writeList("labels_nin", labels_nin.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        })
      }
      // Uses the same string list encoding as the other two label lists.
      if (labels_all.defined) {
        writer.writeList("labels_all", labels_all.value?.let { value ->
          InputFieldWriter.ListWriter { listItemWriter ->
            value.forEach { _item ->
              listItemWriter.writeString(_item)
            }
          }
        })
      }
      // The creator reference is encoded with NXRN, like id.
      if (createdBy.defined) {
        writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
      }
      // The property is typed String but written through CustomType.DATETIME. The caller's text
      // goes to the DATETIME adapter with no parsing or validation in this class.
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
      // The last-update fields use the same pairing as the creation fields: an NXRN author
      // followed by five DATETIME bounds.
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
      // The pairing fields repeat the author-plus-five-dates pattern used above.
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
      // These are the last block of fields. Once they are written, the lambda returns and the
      // writer holds every defined field in declaration order.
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
      if (lastUnpairDate_gte.defined) {
        writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
      }
    }
  }
}
