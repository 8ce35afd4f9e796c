package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

/**
 * Filter for Thing Shapes.
 */
data class ThingShapeFilter(
        /**
         * Returns elements matching any of the provided filters.
         */
        val oR: Input<List<ThingShapeFilter>> = Input.absent(),
        /**
         * Returns elements matching all the provided filters.
         */
        val aND: Input<List<ThingShapeFilter>> = Input.absent(),
        /**
         * Matches by Thing Shape ID.
         */
        val id: Input<URI> = Input.absent(),
        /**
         * Matches Thing Shape IDs that are included in the provided list.
         */
        val id_in: Input<List<URI>> = Input.absent(),
        /**
         * Matches by Thing Shape external ID.
         */
        val externalId: Input<String> = Input.absent(),
        val externalId_like: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape external ID with different string.
         */
        val externalId_ne: Input<String> = Input.absent(),
        /**
         * Matches Thing Shape external IDs that are included in the provided list.
         */
        val externalId_in: Input<List<String>> = Input.absent(),
        /**
         * Matches by Workspace ID of the Thing Shape.
         */
        val workspace: Input<URI> = Input.absent(),
        /**
         * Matches by Thing Shape name.
         */
        val name: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape name (case-insensitive).
         */
        val name_eq_insensitive: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape name with different string.
         */
        val name_ne: Input<String> = Input.absent(),
        val name_like: Input<String> = Input.absent(),
        /**
         * Matches by metadata key/value.
         */
        val metadata: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key and case-insensitive value equality.
         */
        val metadata_eq_insensitive: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key/value with different string.
         */
        val metadata_ne: Input<MetadataFilter> = Input.absent(),
        val metadata_like: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key and lower than value.
         */
        val metadata_lt: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key and lower than or equal to value.
         */
        val metadata_lte: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key and greater than value.
         */
        val metadata_gt: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by metadata key and greater than or equal to value.
         */
        val metadata_gte: Input<MetadataFilter> = Input.absent(),
        /**
         * Matches by Thing Shape labels contained in the list.
         */
        val labels_in: Input<List<String>> = Input.absent(),
        /**
         * Matches by Thing Shape labels not contained in the list.
         */
        val labels_nin: Input<List<String>> = Input.absent(),
        val labels_all: Input<List<String>> = Input.absent(),
        /**
         * Matches by User ID that created the Thing Shape.
         */
        val createdBy: Input<URI> = Input.absent(),
        /**
         * Matches by Thing Shape creation date.
         */
        val creationDate: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape creation date that is less than a value.
         */
        val creationDate_lt: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape creation date that is less than or equal to a value.
         */
        val creationDate_lte: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape creation date that is greater than a value.
         */
        val creationDate_gt: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape creation date that is greater than or equal to a value.
         */
        val creationDate_gte: Input<String> = Input.absent(),
        /**
         * Matches by User ID of the last updater.
         */
        val lastUpdatedBy: Input<URI> = Input.absent(),
        /**
         * Matches by Thing Shape last update date.
         */
        val lastUpdateDate: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape last update date that is less than a value.
         */
        val lastUpdateDate_lt: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape last update date that is less than or equal to a value.
         */
        val lastUpdateDate_lte: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape last update date that is greater than a value.
         */
        val lastUpdateDate_gt: Input<String> = Input.absent(),
        /**
         * Matches by Thing Shape last update date that is greater than or equal to a value.
         */
        val lastUpdateDate_gte: Input<String> = Input.absent()
) : InputType {
    // Only inputs whose defined flag is set are written; every field left at Input.absent() is
    // omitted from the request, so an unset criterion adds no constraint.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (oR.defined) {
            // The wire key is "OR", not the property name oR, so renaming the property leaves the
            // request unchanged, while editing the string changes the field the server sees.
            writer.writeList("OR", oR.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeObject(value.marshaller())
                    }
                }
            })
        }
        // Each nested filter is written through its own marshaller, so AND and OR groups can nest
        // to any depth and the output depth follows the nesting of the objects.
        if (aND.defined) {
            writer.writeList("AND", aND.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeObject(value.marshaller())
                    }
                }
            })
        }
        // IDs are URIs written through the NXRN custom type, so the adapter registered for NXRN
        // decides their serialized form; writing them with writeString would bypass it.
        if (id.defined) {
            writer.writeCustom("id", CustomType.NXRN, id.value)
        }
        if (id_in.defined) {
            // Each list element goes through the same NXRN custom type as the single id above, so
            // a list of one URI is serialized like id.
            writer.writeList("id_in", id_in.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeCustom(CustomType.NXRN, value)
                    }
                }
            })
        }
        // Plain string criteria are written unchanged; an empty string is sent as given and is not
        // treated as unset.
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
            writer.writeList("externalId_in", externalId_in.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeString(value)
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
        // Metadata criteria delegate to MetadataFilter's own marshaller; a defined input with a
        // null value sends null for the key, since no marshaller is built.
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
        // The three label lists are written independently, so labels_in, labels_nin and labels_all
        // can all be sent in one filter, and the server combines them.
        if (labels_in.defined) {
            writer.writeList("labels_in", labels_in.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeString(value)
                    }
                }
            })
        }
        if (labels_nin.defined) {
            writer.writeList("labels_nin", labels_nin.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeString(value)
                    }
                }
            })
        }
        if (labels_all.defined) {
            writer.writeList("labels_all", labels_all.value?.let { list ->
                InputFieldWriter.ListWriter { listItemWriter ->
                    list.forEach { value ->
                        listItemWriter.writeString(value)
                    }
                }
            })
        }
        // createdBy and lastUpdatedBy are user IDs and share the NXRN custom type with the Thing
        // Shape and Workspace IDs.
        if (createdBy.defined) {
            writer.writeCustom("createdBy", CustomType.NXRN, createdBy.value)
        }
        // Dates are held as String but written through the DATETIME custom type, so the adapter
        // registered for DATETIME controls how the text is serialized; the string must be in a
        // form that adapter accepts.
        if (creationDate.defined) {
            writer.writeCustom("creationDate", CustomType.DATETIME, creationDate.value)
        }
        // The _lt, _lte, _gt and _gte variants are separate keys, so setting both creationDate_gte
        // and creationDate_lt sends a range, for example everything created from one instant up
        // to, but not including, another.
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
    }
}
