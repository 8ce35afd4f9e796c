/*
 * Describes one sort entry for a resource query as a GraphQL input object. Each field holds either
 * a direction or, for metadata, a nested sort, and only the fields the caller defined are written.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Nothing here limits an entry to one key, so several defined fields are all written, in
 * declaration order.
 */
data class ResourceSort(
        val name: Input<SortDirection?> = Input.Companion.absent(),
        val size: Input<SortDirection?> = Input.Companion.absent(),
        val metadata: Input<MetadataSort?> = Input.Companion.absent(),
        val createdBy: Input<SortDirection?> = Input.Companion.absent(),
        val creationDate: Input<SortDirection?> = Input.Companion.absent(),
        val lastUpdatedBy: Input<SortDirection?> = Input.Companion.absent(),
        val lastUpdateDate: Input<SortDirection?> = Input.Companion.absent(),
        val lastDownloadedBy: Input<SortDirection?> = Input.Companion.absent(),
        val lastDownloadDate: Input<SortDirection?> = Input.Companion.absent(),
        val expirationDate: Input<SortDirection?> = Input.Companion.absent()
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (name.defined) {
            // Directions go over the wire as their rawValue strings. A defined null direction
            // writes an explicit null instead of being skipped.
            writer.writeString("name", name.value?.rawValue)
        }
        if (size.defined) {
            writer.writeString("size", size.value?.rawValue)
        }
        if (metadata.defined) {
            // Metadata is an object rather than a direction, so it delegates to MetadataSort's
            // marshaller instead of writing a string.
            writer.writeObject("metadata", metadata.value?.marshaller())
        }
        if (createdBy.defined) {
            writer.writeString("createdBy", createdBy.value?.rawValue)
        }
        if (creationDate.defined) {
            writer.writeString("creationDate", creationDate.value?.rawValue)
        }
        if (lastUpdatedBy.defined) {
            writer.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
        }
        if (lastUpdateDate.defined) {
            writer.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
        if (lastDownloadedBy.defined) {
            writer.writeString("lastDownloadedBy", lastDownloadedBy.value?.rawValue)
        }
        if (lastDownloadDate.defined) {
            writer.writeString("lastDownloadDate", lastDownloadDate.value?.rawValue)
        }
        if (expirationDate.defined) {
            // Like every field above, expirationDate defaults to absent and is left out of the
            // output unless the caller passes it.
            writer.writeString("expirationDate", expirationDate.value?.rawValue)
        }
    }
}
