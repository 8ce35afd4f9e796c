/*
 * Describes a query filter as a GraphQL input object and serializes it for Apollo. Each property
 * wraps its value in an Input, which defaults to absent. The marshaller writes only the defined
 * properties, in declaration order, under their GraphQL field names. The OR and AND lists hold
 * nested filters that serialize through their own marshaller, so conditions can nest to any depth.
 * Identifier fields go through the NXRN custom scalar, date fields through DATETIME, and metadata
 * fields through the nested MetadataFilter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.store.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

// Type: InputObjectType
data class ThingShapeFilter(
  val oR: Input<List<ThingShapeFilter>?> = Input.absent(),
  val aND: Input<List<ThingShapeFilter>?> = Input.absent(),
  val id: Input<URI> = Input.absent(),
  val id_in: Input<List<URI>?> = Input.absent(),
  val externalId: Input<String> = Input.absent(),
  val externalId_like: Input<String> = Input.absent(),
  val externalId_ne: Input<String> = Input.absent(),
  val externalId_in: Input<List<String>?> = Input.absent(),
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
  val labels_in: Input<List<String?>?> = Input.absent(),
  val labels_nin: Input<List<String?>?> = Input.absent(),
  val labels_all: Input<List<String?>?> = Input.absent(),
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
  // Returns a lambda that the writer runs later, so nothing is serialized when this method is
  // called. Each block checks `defined` on its own. An absent field is left out entirely, while a
  // field that is defined with a null value is written as an explicit null, so the two cases stay
  // distinct on the wire.
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
    // The key is written as uppercase "OR" even though the property is named oR. The value is
    // copied into a local val so that the null check and the lambda both see the same non-null
    // list; the `value` getter itself cannot be smart-cast.
    if (oR.defined) {
      val __oR = oR.value
      // With a defined null, this writes "OR": null. With a list of two filters, it writes two
      // objects, and each one recursively writes only its own defined fields.
      it.writeList("OR", if (__oR == null) null else InputFieldWriter.ListWriter { listItemWriter -> __oR.forEach { value -> listItemWriter.writeObject(value.marshaller()) } })
    }
    // Works the same way as OR, under the key "AND".
    if (aND.defined) {
      val __aND = aND.value
      it.writeList("AND", if (__aND == null) null else InputFieldWriter.ListWriter { listItemWriter -> __aND.forEach { value -> listItemWriter.writeObject(value.marshaller()) } })
    }
    // The URI is passed to the writer together with the NXRN custom type, so its conversion
    // depends on the adapter registered for that scalar.
    if (id.defined) {
      it.writeCustom("id", CustomType.NXRN, id.value)
    }
    // Each list element goes through the same NXRN adapter as the single id.
    if (id_in.defined) {
      val __id_in = id_in.value
      it.writeList("id_in", if (__id_in == null) null else InputFieldWriter.ListWriter { listItemWriter -> __id_in.forEach { value -> listItemWriter.writeCustom(CustomType.NXRN, value) } })
    }
    // The plain, like and ne string variants differ only in the key they send. The value is
    // forwarded as given, including a defined null.
    if (externalId.defined) {
      it.writeString("externalId", externalId.value)
    }
    if (externalId_like.defined) {
      it.writeString("externalId_like", externalId_like.value)
    }
    if (externalId_ne.defined) {
      it.writeString("externalId_ne", externalId_ne.value)
    }
    // The element type is a non-null String, so every item is written as a string entry.
    if (externalId_in.defined) {
      val __externalId_in = externalId_in.value
      it.writeList("externalId_in", if (__externalId_in == null) null else InputFieldWriter.ListWriter { listItemWriter -> __externalId_in.forEach { value -> listItemWriter.writeString(value) } })
    }
    if (workspace.defined) {
      it.writeCustom("workspace", CustomType.NXRN, workspace.value)
    }
    if (name.defined) {
      it.writeString("name", name.value)
    }
    if (name_eq_insensitive.defined) {
      it.writeString("name_eq_insensitive", name_eq_insensitive.value)
    }
    if (name_ne.defined) {
      it.writeString("name_ne", name_ne.value)
    }
    if (name_like.defined) {
      it.writeString("name_like", name_like.value)
    }
    // The safe call means a defined null writes a null object instead of calling marshaller() on
    // null. The same holds for every metadata comparison variant below.
    if (metadata.defined) {
      it.writeObject("metadata", metadata.value?.marshaller())
    }
    if (metadata_eq_insensitive.defined) {
      it.writeObject("metadata_eq_insensitive", metadata_eq_insensitive.value?.marshaller())
    }
    if (metadata_ne.defined) {
      it.writeObject("metadata_ne", metadata_ne.value?.marshaller())
    }
    if (metadata_like.defined) {
      it.writeObject("metadata_like", metadata_like.value?.marshaller())
    }
    if (metadata_lt.defined) {
      it.writeObject("metadata_lt", metadata_lt.value?.marshaller())
    }
    if (metadata_lte.defined) {
      it.writeObject("metadata_lte", metadata_lte.value?.marshaller())
    }
    if (metadata_gt.defined) {
      it.writeObject("metadata_gt", metadata_gt.value?.marshaller())
    }
    if (metadata_gte.defined) {
      it.writeObject("metadata_gte", metadata_gte.value?.marshaller())
    }
    // Label lists allow null elements, and each one is forwarded. For example, ["a", null] writes
    // two entries, the second of them null.
    if (labels_in.defined) {
      val __labels_in = labels_in.value
      it.writeList("labels_in", if (__labels_in == null) null else InputFieldWriter.ListWriter { listItemWriter -> __labels_in.forEach { value -> listItemWriter.writeString(value) } })
    }
    if (labels_nin.defined) {
      val __labels_nin = labels_nin.value
      it.writeList("labels_nin", if (__labels_nin == null) null else InputFieldWriter.ListWriter { listItemWriter -> __labels_nin.forEach { value -> listItemWriter.writeString(value) } })
    }
    if (labels_all.defined) {
      val __labels_all = labels_all.value
      it.writeList("labels_all", if (__labels_all == null) null else InputFieldWriter.ListWriter { listItemWriter -> __labels_all.forEach { value -> listItemWriter.writeString(value) } })
    }
    // createdBy is an identifier, so it uses the NXRN scalar like id and workspace.
    if (createdBy.defined) {
      it.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
    }
    // The dates are held as Strings but handed to the DATETIME adapter. This code does no parsing
    // or format checking.
    if (creationDate.defined) {
      it.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
    }
    if (creationDate_lt.defined) {
      it.writeCustom("creationDate_lt", CustomType.DATETIME, creationDate_lt.value)
    }
    if (creationDate_lte.defined) {
      it.writeCustom("creationDate_lte", CustomType.DATETIME, creationDate_lte.value)
    }
    if (creationDate_gt.defined) {
      it.writeCustom("creationDate_gt", CustomType.DATETIME, creationDate_gt.value)
    }
    if (creationDate_gte.defined) {
      it.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
    }
    // lastUpdatedBy is serialized through NXRN in the same way as createdBy.
    if (lastUpdatedBy.defined) {
      it.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
    }
    // This group mirrors the creationDate comparisons: equality plus lt, lte, gt and gte, all
    // written through DATETIME.
    if (lastUpdateDate.defined) {
      it.writeCustom("lastUpdateDate", CustomType.DATETIME, lastUpdateDate.value)
    }
    if (lastUpdateDate_lt.defined) {
      it.writeCustom("lastUpdateDate_lt", CustomType.DATETIME, lastUpdateDate_lt.value)
    }
    if (lastUpdateDate_lte.defined) {
      it.writeCustom("lastUpdateDate_lte", CustomType.DATETIME, lastUpdateDate_lte.value)
    }
    if (lastUpdateDate_gt.defined) {
      it.writeCustom("lastUpdateDate_gt", CustomType.DATETIME, lastUpdateDate_gt.value)
    }
    if (lastUpdateDate_gte.defined) {
      // This is the final field, so the output ends after whichever of these blocks were defined.
      it.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
    }
  }
}
