/*
 * Describes a filter over things as a GraphQL input object and turns it into field writes for an
 * Apollo writer. Each property is an Apollo Input that is either absent or defined, and the
 * marshaller checks them in declaration order, writing a key only for defined ones, so a filter
 * built with all defaults writes nothing. Four list properties hold nested ThingFilter values,
 * which makes filters recursive: each nested item is written through its own marshaller. Metadata
 * properties hand off the same way to MetadataFilter. Identifier and date properties go through
 * the writer's custom-type path with CustomType constants rather than being written as plain
 * strings.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Immutable holder whose properties all default to Input.absent(), so callers set only the
 * conditions they need, for example ThingFilter(name = Input.fromNullable("a")), and copy() gives
 * variants without touching the original. Nothing here checks that conditions agree, so name and
 * name_ne may both be set and both are written.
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
    // Returns a marshaller that reads this instance's properties only when the writer invokes it,
    // so nothing is written at call time. It emits one key per defined property, in the fixed
    // order of the checks below.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (oR.defined) {
            // The key is "OR" although the property is named oR. A null list gives a null
            // ListWriter, so the writer receives null for the field rather than an empty list.
            writer.writeList("OR", oR.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        // Each nested filter is written as an object by its own marshaller, so
                        // nesting recurses to whatever depth the data has, and an empty list
                        // writes the key with no items. Example: oR = [ThingFilter(ubcode_exists =
                        // true)] writes OR as a list holding one object that contains only
                        // ubcode_exists.
                        value.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            })
        }
        if (aND.defined) {
            // Written as "AND"; its items are handled exactly as for OR.
            writer.writeList("AND", aND.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        value.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            })
        }
        // _or2 and _and2 are keys separate from OR and AND, so setting both oR and _or2 sends two
        // independent lists.
        if (_or2.defined) {
            writer.writeList("_or2", _or2.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        value.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            })
        }
        if (_and2.defined) {
            writer.writeList("_and2", _and2.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        value.forEach { listItemWriter.writeObject(it.marshaller()) }
                    }
                }
            })
        }
        if (id.defined) {
            // URI-typed values are written with writeCustom and CustomType.NXRN, so the text sent
            // for a URI depends on how the writer handles that custom type, not on writeString.
            writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (id_ne.defined) {
            writer.writeCustom("id_ne", CustomType.NXRN, id_ne.value)
        }
        if (id_in.defined) {
            writer.writeList("id_in", id_in.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        // Each list element is written as the same custom type as the single id,
                        // so id_in matches id.
                        value.forEach { listItemWriter.writeCustom(CustomType.NXRN, it) }
                    }
                }
            })
        }
        if (name.defined) {
            // Plain string fields are passed as given, and an empty string is written as is rather
            // than treated as absent.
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
        if (ubcode_exists.defined) {
            // ubcode_exists carries a Boolean, and a defined null writes null rather than false.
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
        if (metadata.defined) {
            // Nested metadata filters are written by MetadataFilter's marshaller. The safe call
            // passes null when the input holds null, so the writer receives null for the key
            // instead of an object.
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
            writer.writeList("labels_in", labels_in.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        // Labels are written as plain strings, one at a time in list order, and
                        // duplicates are kept.
                        value.forEach { listItemWriter.writeString(it) }
                    }
                }
            })
        }
        if (labels_nin.defined) {
            writer.writeList("labels_nin", labels_nin.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        value.forEach { listItemWriter.writeString(it) }
                    }
                }
            })
        }
        if (labels_all.defined) {
            writer.writeList("labels_all", labels_all.value?.let { value ->
                object : InputFieldWriter.ListWriter {
                    override fun write(listItemWriter: InputFieldWriter.ListItemWriter) {
                        value.forEach { listItemWriter.writeString(it) }
                    }
                }
            })
        }
        if (createdBy.defined) {
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        if (creationDate.defined) {
            // Date properties hold Strings but are sent as CustomType.DATETIME. The string reaches
            // the writer's custom-type handling unchanged, because no parsing or format check
            // happens here.
            writer.writeCustom("creationDate", CustomType.DATETIME,
                    creationDate.value)
        }
        if (creationDate_lt.defined) {
            writer.writeCustom("creationDate_lt", CustomType.DATETIME,
                    creationDate_lt.value)
        }
        if (creationDate_lte.defined) {
            writer.writeCustom("creationDate_lte", CustomType.DATETIME,
                    creationDate_lte.value)
        }
        if (creationDate_gt.defined) {
            writer.writeCustom("creationDate_gt", CustomType.DATETIME,
                    creationDate_gt.value)
        }
        if (creationDate_gte.defined) {
            writer.writeCustom("creationDate_gte", CustomType.DATETIME,
                    creationDate_gte.value)
        }
        // Audit fields follow one pattern: the actor is written as NXRN, and the date and its
        // range bounds as DATETIME.
        if (lastUpdatedBy.defined) {
            writer.writeCustom("lastUpdatedBy", CustomType.NXRN, lastUpdatedBy.value)
        }
        if (lastUpdateDate.defined) {
            writer.writeCustom("lastUpdateDate", CustomType.DATETIME,
                    lastUpdateDate.value)
        }
        if (lastUpdateDate_lt.defined) {
            writer.writeCustom("lastUpdateDate_lt", CustomType.DATETIME,
                    lastUpdateDate_lt.value)
        }
        if (lastUpdateDate_lte.defined) {
            writer.writeCustom("lastUpdateDate_lte", CustomType.DATETIME,
                    lastUpdateDate_lte.value)
        }
        if (lastUpdateDate_gt.defined) {
            writer.writeCustom("lastUpdateDate_gt", CustomType.DATETIME,
                    lastUpdateDate_gt.value)
        }
        if (lastUpdateDate_gte.defined) {
            writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME,
                    lastUpdateDate_gte.value)
        }
        // Pair and unpair fields repeat that pattern. Bounds such as lastPairDate_gt and
        // lastPairDate_lt can both be set to form a range, and each is written independently.
        if (lastPairedBy.defined) {
            writer.writeCustom("lastPairedBy", CustomType.NXRN, lastPairedBy.value)
        }
        if (lastPairDate.defined) {
            writer.writeCustom("lastPairDate", CustomType.DATETIME,
                    lastPairDate.value)
        }
        if (lastPairDate_lt.defined) {
            writer.writeCustom("lastPairDate_lt", CustomType.DATETIME,
                    lastPairDate_lt.value)
        }
        if (lastPairDate_lte.defined) {
            writer.writeCustom("lastPairDate_lte", CustomType.DATETIME,
                    lastPairDate_lte.value)
        }
        if (lastPairDate_gt.defined) {
            writer.writeCustom("lastPairDate_gt", CustomType.DATETIME,
                    lastPairDate_gt.value)
        }
        if (lastPairDate_gte.defined) {
            writer.writeCustom("lastPairDate_gte", CustomType.DATETIME,
                    lastPairDate_gte.value)
        }
        if (lastUnpairedBy.defined) {
            writer.writeCustom("lastUnpairedBy", CustomType.NXRN, lastUnpairedBy.value)
        }
        if (lastUnpairDate.defined) {
            writer.writeCustom("lastUnpairDate", CustomType.DATETIME,
                    lastUnpairDate.value)
        }
        if (lastUnpairDate_lt.defined) {
            writer.writeCustom("lastUnpairDate_lt", CustomType.DATETIME,
                    lastUnpairDate_lt.value)
        }
        if (lastUnpairDate_lte.defined) {
            writer.writeCustom("lastUnpairDate_lte", CustomType.DATETIME,
                    lastUnpairDate_lte.value)
        }
        if (lastUnpairDate_gt.defined) {
            writer.writeCustom("lastUnpairDate_gt", CustomType.DATETIME,
                    lastUnpairDate_gt.value)
        }
        // This is the last write in the chain. A new property has to be added both to the
        // constructor and to this chain, or it is never sent.
        if (lastUnpairDate_gte.defined) {
            writer.writeCustom("lastUnpairDate_gte", CustomType.DATETIME,
                    lastUnpairDate_gte.value)
        }
    }
}
