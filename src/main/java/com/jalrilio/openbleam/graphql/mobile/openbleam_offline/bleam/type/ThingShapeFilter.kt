/*
 * Builds a thing-shape filter that Apollo serializes into a GraphQL input object. Every
 * constructor property starts as Input.absent(). The marshaller checks the properties in
 * declaration order and writes a field only when its Input is defined, so a caller sets just the
 * criteria it needs. OR and AND hold further ThingShapeFilter instances, each written through its
 * own marshaller, which forms a recursive tree of conditions. Identifiers go out as the NXRN
 * custom scalar, dates as DATETIME, and metadata criteria are handed to MetadataFilter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Each property is an Input wrapper rather than a plain nullable, because three cases must stay
 * distinct: absent means the field is omitted, present with null means the field is written as
 * null, and present with a value means the value is written.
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
  // Writes nothing up front; the fields are emitted only when Apollo invokes this marshaller with
  // a writer, so each call serializes the current property values. For example, a filter with only
  // name and labels_in set writes exactly two keys, name and labels_in.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
    if (oR.defined) {
 	  // A defined but null list reaches writeList as null, so the key is still sent with a null
 	  // value. Otherwise each nested filter is written as an object by its own marshaller,
 	  // recursing as deep as the caller built the tree.
 	  writer.writeList("OR", oR.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (aND.defined) {
 	  // Works the same way as OR. Two filters, each with one name criterion, produce an AND array
 	  // of two objects, each holding one name key.
 	  writer.writeList("AND", aND.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeObject(listItem.marshaller())
          }
        }
      })
    }
    if (id.defined) {
 	  // The URI is passed with the NXRN custom type, so its wire form depends on the adapter
 	  // registered for that type in the Apollo client.
 	  writer.writeCustom("id", CustomType.NXRN, id.value)
    }
    if (id_in.defined) {
 	  // Each URI is written on its own with the same custom type, so an empty list yields an empty
 	  // array rather than an omitted field.
 	  writer.writeList("id_in", id_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeCustom(CustomType.NXRN, listItem)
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
 	  // This list and the three labels lists below are written item by item with writeString. An
 	  // empty list still sends its key with an empty array.
 	  writer.writeList("externalId_in", externalId_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeString(listItem)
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
 	  // A defined but null value passes a null marshaller and sends the key as null. A set value
 	  // writes the MetadataFilter's own fields as a nested object. The eight metadata variants
 	  // differ only in key name.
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
 	  writer.writeList("labels_in", labels_in.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeString(listItem)
          }
        }
      })
    }
    if (labels_nin.defined) {
 	  writer.writeList("labels_nin", labels_nin.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeString(listItem)
          }
        }
      })
    }
    if (labels_all.defined) {
 	  writer.writeList("labels_all", labels_all.value?.let { list ->
        InputFieldWriter.ListWriter { listItemWriter ->
          list.forEach { listItem ->
            listItemWriter.writeString(listItem)
          }
        }
      })
    }
    if (createdBy.defined) {
 	  writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    if (creationDate.defined) {
 	  // Dates are Strings in Kotlin but are written with the DATETIME custom type, so the text
 	  // must be in a form that type's adapter accepts; nothing here validates it.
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
 	  // A new constructor property has no effect on the request until a matching defined check is
 	  // added to this marshaller.
 	  writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
