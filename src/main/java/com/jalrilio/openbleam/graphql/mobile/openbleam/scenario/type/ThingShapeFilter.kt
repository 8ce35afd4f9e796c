/*
 * Describes a ThingShape filter as GraphQL input and writes it into an Apollo request's variables.
 * Each criterion is an Apollo Input, so a field can be left absent or set, and a set field may
 * hold null. The marshaller walks the fields in a fixed order and writes only the defined ones, so
 * absent criteria never reach the server. OR and AND hold nested ThingShapeFilter lists, which
 * lets one filter express boolean trees of any depth. Identifier criteria go through the NXRN
 * custom scalar and date criteria through DATETIME.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filters for ThingShape objects.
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
    // Returns a lambda and writes nothing when called. Apollo runs the lambda later, when it
    // serializes the variables, and passes in the writer. Field values are read at that moment.
    override fun marshaller(): InputFieldMarshaller {
        // The keys are emitted in the order the properties are declared. A property left as
        // Input.absent() is skipped and produces no key. A defined Input holding null produces an
        // explicit null for its key instead.
        return InputFieldMarshaller { writer ->
            if (oR.defined) {
                // The wire key is "OR" even though the Kotlin property is oR. If the Input holds a
                // null list, the let yields null and the field is written as null. Otherwise each
                // child filter is written through its own marshaller, so nested OR/AND trees
                // recurse to any depth.
                writer.writeList("OR", oR.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach {
                    listItemWriter.writeObject(it.marshaller()) } }
                })
            }
            // This works like OR but under the key "AND". For example, AND holding two filters,
            // one with name set and one with workspace set, writes an array of two objects, and
            // each object carries only its own key.
            if (aND.defined) {
                writer.writeList("AND", aND.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach {
                    listItemWriter.writeObject(it.marshaller()) } }
                })
            }
            if (id.defined) {
                // The URI is not written as a plain string. It is handed to whatever adapter is
                // registered for the NXRN custom type, which decides its wire form.
                writer.writeCustom("id", CustomType.NXRN, id.value)
            }
            if (id_in.defined) {
                // Every URI in the list goes through the same NXRN adapter one at a time. An empty
                // list writes an empty array, which is not the same as leaving the field absent.
                writer.writeList("id_in", id_in.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach {
                    listItemWriter.writeCustom(CustomType.NXRN, it) } }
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
                // Elements are written as plain strings in list order. A null list is written as
                // null.
                writer.writeList("externalId_in", externalId_in.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach { listItemWriter.writeString(it) } }
                })
            }
            if (workspace.defined) {
                // Like id, the workspace URI is serialized through the NXRN adapter.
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
                // The nested MetadataFilter supplies its own marshaller. A defined Input holding
                // null passes a null marshaller, and the key is written as null. The same pattern
                // repeats for every metadata comparison variant below.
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
                // The three label criteria share one shape and differ only in key: labels_in,
                // labels_nin and labels_all. Each writes its strings in order.
                writer.writeList("labels_in", labels_in.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach { listItemWriter.writeString(it) } }
                })
            }
            if (labels_nin.defined) {
                writer.writeList("labels_nin", labels_nin.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach { listItemWriter.writeString(it) } }
                })
            }
            if (labels_all.defined) {
                writer.writeList("labels_all", labels_all.value?.let { listItem -> InputFieldWriter.ListWriter { listItemWriter -> listItem.forEach { listItemWriter.writeString(it) } }
                })
            }
            // This is a URI sent through the NXRN adapter, the same as id and workspace.
            if (createdBy.defined) {
                writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
            }
            if (creationDate.defined) {
                // The value is typed as String in Kotlin but written as the DATETIME custom type.
                // The string goes to the adapter registered for DATETIME, so its format must be
                // one that adapter accepts.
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
                // Several range bounds may be set together. For example, creationDate_gt and
                // creationDate_lt both written give an open interval, and the server decides how
                // to combine them.
                writer.writeCustom("creationDate_gte", CustomType.DATETIME, creationDate_gte.value)
            }
            if (lastUpdatedBy.defined) {
                // This field carries the user reference for the last update as an NXRN custom
                // scalar.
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
                // This is the last key written, so a filter with every field set emits all of its
                // criteria, ending with lastUpdateDate_gte.
                writer.writeCustom("lastUpdateDate_gte", CustomType.DATETIME, lastUpdateDate_gte.value)
            }
        }
    }
}
