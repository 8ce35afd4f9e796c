/*
 * Describes a filter over things as an Apollo input object and turns it into the field writes
 * Apollo makes when it sends a GraphQL variable. Each constructor property is an Input wrapper
 * that defaults to absent. The marshaller checks the properties in declaration order and calls the
 * writer only for the ones that are defined. Lists of nested ThingFilter values in OR, AND, _or2
 * and _and2 are written by calling each item's own marshaller, so a filter tree is serialized
 * depth first. URI fields go out as the NXRN custom scalar, date strings as DATETIME, and metadata
 * conditions through MetadataFilter's marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Every property is optional. Leaving one at Input.absent() keeps its key out of the request,
 * while Input.fromNullable(null) marks it defined and passes a null value to the writer. Because
 * this is a data class, copy can derive a variant: copy(name_like = Input.fromNullable(x)) adds
 * one condition and keeps all the others.
 */
data class ThingFilter(
    val oR: Input<List<ThingFilter?>?> = Input.absent(),
    val aND: Input<List<ThingFilter?>?> = Input.absent(),
    val _or2: Input<List<ThingFilter?>?> = Input.absent(),
    val _and2: Input<List<ThingFilter?>?> = Input.absent(),
    val id: Input<URI?> = Input.absent(),
    val id_ne: Input<URI?> = Input.absent(),
    val id_in: Input<List<URI?>?> = Input.absent(),
    val name: Input<String?> = Input.absent(),
    val name_eq_insensitive: Input<String?> = Input.absent(),
    val name_ne: Input<String?> = Input.absent(),
    val name_like: Input<String?> = Input.absent(),
    val ubcode: Input<String?> = Input.absent(),
    val ubcode_ne: Input<String?> = Input.absent(),
    val ubcode_like: Input<String?> = Input.absent(),
    val ubcode_exists: Input<Boolean?> = Input.absent(),
    val uniqueId: Input<String?> = Input.absent(),
    val uniqueId_eq_insensitive: Input<String?> = Input.absent(),
    val uniqueId_ne: Input<String?> = Input.absent(),
    val uniqueId_like: Input<String?> = Input.absent(),
    val workspace: Input<URI?> = Input.absent(),
    val metadata: Input<MetadataFilter?> = Input.absent(),
    val metadata_eq_insensitive: Input<MetadataFilter?> = Input.absent(),
    val metadata_ne: Input<MetadataFilter?> = Input.absent(),
    val metadata_like: Input<MetadataFilter?> = Input.absent(),
    val metadata_lt: Input<MetadataFilter?> = Input.absent(),
    val metadata_lte: Input<MetadataFilter?> = Input.absent(),
    val metadata_gt: Input<MetadataFilter?> = Input.absent(),
    val metadata_gte: Input<MetadataFilter?> = Input.absent(),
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
    val lastPairedBy: Input<URI?> = Input.absent(),
    val lastPairDate: Input<String?> = Input.absent(),
    val lastPairDate_lt: Input<String?> = Input.absent(),
    val lastPairDate_lte: Input<String?> = Input.absent(),
    val lastPairDate_gt: Input<String?> = Input.absent(),
    val lastPairDate_gte: Input<String?> = Input.absent(),
    val lastUnpairedBy: Input<URI?> = Input.absent(),
    val lastUnpairDate: Input<String?> = Input.absent(),
    val lastUnpairDate_lt: Input<String?> = Input.absent(),
    val lastUnpairDate_lte: Input<String?> = Input.absent(),
    val lastUnpairDate_gt: Input<String?> = Input.absent(),
    val lastUnpairDate_gte: Input<String?> = Input.absent()
) : InputType {
    // Returns a new InputFieldMarshaller on each call. It reads the immutable properties only when
    // Apollo invokes it with a writer, so creating it has no side effects.
    override fun marshaller(): InputFieldMarshaller {
        // Key order in the output follows the order of these checks, not the order of the
        // constructor arguments. For example, a filter with only name = "a" and labels_in = ["x"]
        // defined makes exactly two writes, name then labels_in, and the other 53 checks are
        // skipped.
        return InputFieldMarshaller { writer ->
            if (oR.defined) {
                // This is written under the key OR, not under the property name. If the Input is
                // defined but its value is null, the let yields null and writeList gets no
                // ListWriter. Otherwise each element is written as an object, and a null element
                // reaches writeObject as a null marshaller instead of being skipped. For example,
                // listOf(ThingFilter(name = Input.fromNullable("a")), null) gives two entries, and
                // the first holds only name.
                writer.writeList("OR", oR.value?.let { oRValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        oRValue.forEach { oRItem -> listItemWriter.writeObject(oRItem?.marshaller()) }
                    }
                })
            }
            // Same shape as the OR branch, but written under the key AND. Nested items recurse
            // through their own marshaller, so each level of nesting adds one level of calls.
            if (aND.defined) {
                writer.writeList("AND", aND.value?.let { aNDValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        aNDValue.forEach { aNDItem -> listItemWriter.writeObject(aNDItem?.marshaller()) }
                    }
                })
            }
            // Unlike OR and AND, these two lists keep their property names as keys. So _or2 and
            // _and2 are sent as separate fields from OR and AND, and one filter can define both
            // pairs at once.
            if (_or2.defined) {
                writer.writeList("_or2", _or2.value?.let { _or2Value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        _or2Value.forEach { _or2Item -> listItemWriter.writeObject(_or2Item?.marshaller()) }
                    }
                })
            }
            if (_and2.defined) {
                writer.writeList("_and2", _and2.value?.let { _and2Value ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        _and2Value.forEach { _and2Item -> listItemWriter.writeObject(_and2Item?.marshaller()) }
                    }
                })
            }
            // The URI goes to writeCustom with CustomType.NXRN, so its wire form depends on the
            // adapter registered for that type on the client. The same applies to id_ne, workspace
            // and every field ending in By.
            if (id.defined) {
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (id_ne.defined) {
                writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
            }
            // Each element goes through writeCustom with NXRN one at a time, and null elements are
            // passed on as null values rather than removed.
            if (id_in.defined) {
                writer.writeList("id_in", id_in.value?.let { id_inValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        id_inValue.forEach { id_inItem -> listItemWriter.writeCustom(CustomType.NXRN, id_inItem) }
                    }
                })
            }
            // The name, ubcode and uniqueId groups all use writeString, so their _eq_insensitive,
            // _ne and _like variants differ only in the key. This code does no matching itself; it
            // only names the condition for the server.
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
            if (ubcode.defined) {
                writer.writeString("ubcode", ubcode.value)
            }
            if (ubcode_ne.defined) {
                writer.writeString("ubcode_ne", ubcode_ne.value)
            }
            if (ubcode_like.defined) {
                writer.writeString("ubcode_like", ubcode_like.value)
            }
            // This is the only boolean condition, so it is the only one written with writeBoolean.
            if (ubcode_exists.defined) {
                writer.writeBoolean("ubcode_exists", ubcode_exists.value)
            }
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
            if (workspace.defined) {
                writer.writeCustom("workspace", CustomType.NXRN, workspace.value)
            }
            // Each of the eight metadata keys takes a whole MetadataFilter and serializes it
            // through that object's marshaller. A value that is defined but null passes a null
            // marshaller to writeObject.
            if (metadata.defined) {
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
            // Labels are written one by one with writeString. An empty list is still passed to
            // writeList with no items, because only defined is checked here.
            if (labels_in.defined) {
                writer.writeList("labels_in", labels_in.value?.let { labels_inValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        labels_inValue.forEach { labels_inItem -> listItemWriter.writeString(labels_inItem) }
                    }
                })
            }
            if (labels_nin.defined) {
                writer.writeList("labels_nin", labels_nin.value?.let { labels_ninValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        labels_ninValue.forEach { labels_ninItem -> listItemWriter.writeString(labels_ninItem) }
                    }
                })
            }
            if (labels_all.defined) {
                writer.writeList("labels_all", labels_all.value?.let { labels_allValue ->
                    InputFieldWriter.ListWriter { listItemWriter ->
                        labels_allValue.forEach { labels_allItem -> listItemWriter.writeString(labels_allItem) }
                    }
                })
            }
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            // The date bounds are typed as String but written with CustomType.DATETIME, so each
            // string must suit the adapter registered for that type. The _lt, _lte, _gt and _gte
            // variants differ only in the key.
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
            // Starts the update group: one NXRN user field followed by five DATETIME keys, in the
            // same layout as the creation group.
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
            // The pairing group repeats the same layout, with one NXRN user field and then five
            // DATETIME bounds.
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
            // The unpairing group is the last one, with the same user field and five date bounds.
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
                // This is the final check. A filter whose properties are all absent reaches this
                // point without any writer call, so it contributes no keys at all.
                writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME, lastUnpairDate_gte.value)
            }
        }
    }
}
