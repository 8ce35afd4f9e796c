/*
 * Describes how to order resources with ten optional keys: nine take a sort direction, while
 * metadata takes a nested MetadataSort object. The marshaller writes only the keys that are
 * defined, sending each direction as its raw string value and metadata through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ResourceSort(
    val name: Input<SortDirection> = Input.absent(),
    val size: Input<SortDirection> = Input.absent(),
    val metadata: Input<MetadataSort> = Input.absent(),
    val createdBy: Input<SortDirection> = Input.absent(),
    val creationDate: Input<SortDirection> = Input.absent(),
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    val lastUpdateDate: Input<SortDirection> = Input.absent(),
    val lastDownloadedBy: Input<SortDirection> = Input.absent(),
    val lastDownloadDate: Input<SortDirection> = Input.absent(),
    val expirationDate: Input<SortDirection> = Input.absent()
): InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        if (this.name.defined) {
            // Enum directions go over the wire as their rawValue strings; a direction defined as
            // null is written as an explicit null string.
            writer.writeString("name", this.name.value?.rawValue)
        }
        if (this.size.defined) {
            writer.writeString("size", this.size.value?.rawValue)
        }
        if (this.metadata.defined) {
            // Metadata is the only nested key, so it is written with writeObject and its own
            // marshaller rather than as a string.
            writer.writeObject("metadata", this.metadata.value?.marshaller())
        }
        if (this.createdBy.defined) {
            writer.writeString("createdBy", this.createdBy.value?.rawValue)
        }
        if (this.creationDate.defined) {
            writer.writeString("creationDate", this.creationDate.value?.rawValue)
        }
        if (this.lastUpdatedBy.defined) {
            writer.writeString("lastUpdatedBy", this.lastUpdatedBy.value?.rawValue)
        }
        if (this.lastUpdateDate.defined) {
            writer.writeString("lastUpdateDate", this.lastUpdateDate.value?.rawValue)
        }
        if (this.lastDownloadedBy.defined) {
            writer.writeString("lastDownloadedBy", this.lastDownloadedBy.value?.rawValue)
        }
        if (this.lastDownloadDate.defined) {
            writer.writeString("lastDownloadDate", this.lastDownloadDate.value?.rawValue)
        }
        if (this.expirationDate.defined) {
            // As with every key above, expirationDate left absent is omitted from the written
            // object.
            writer.writeString("expirationDate", this.expirationDate.value?.rawValue)
        }
    }
}
