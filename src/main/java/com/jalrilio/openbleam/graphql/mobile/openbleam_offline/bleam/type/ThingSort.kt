package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.bleam.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Input type for the thing sort clause.
// The input fields are all nullable.
data class ThingSort(
    // Sort the results by given order on the field 'name'.
    val name: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'ubcode'.
    val ubcode: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'uniqueId'.
    val uniqueId: Input<SortDirection> = Input.absent(),
    // Nested sort conditions for sorting by fields in the associated metadata.
    val metadata: Input<MetadataSort> = Input.absent(),
    // Sort the results by given order on the field 'createdBy'.
    val createdBy: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'creationDate'.
    val creationDate: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastUpdatedBy'.
    val lastUpdatedBy: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastUpdateDate'.
    val lastUpdateDate: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastPairedBy'.
    val lastPairedBy: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastPairDate'.
    val lastPairDate: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastUnpairedBy'.
    val lastUnpairedBy: Input<SortDirection> = Input.absent(),
    // Sort the results by given order on the field 'lastUnpairDate'.
    val lastUnpairDate: Input<SortDirection> = Input.absent()
) : InputType {
    /**
     * Fields are written in declaration order, and each only when set, so a default instance
     * writes no fields at all.
     */
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller {
        // An absent field is left out entirely, but one set to an explicit null is still written
        // with a null value; defined, not value, decides this.
        if (name.defined) {
            // The enum is sent as its rawValue string, not its Kotlin name.
            it.writeString("name", name.value?.rawValue)
        }
        if (ubcode.defined) {
            it.writeString("ubcode", ubcode.value?.rawValue)
        }
        if (uniqueId.defined) {
            it.writeString("uniqueId", uniqueId.value?.rawValue)
        }
        if (metadata.defined) {
            // The nested sort is written by its own marshaller; an explicit null writes a null
            // object instead.
            it.writeObject("metadata", metadata.value?.marshaller())
        }
        if (createdBy.defined) {
            it.writeString("createdBy", createdBy.value?.rawValue)
        }
        if (creationDate.defined) {
            it.writeString("creationDate", creationDate.value?.rawValue)
        }
        if (lastUpdatedBy.defined) {
            it.writeString("lastUpdatedBy", lastUpdatedBy.value?.rawValue)
        }
        if (lastUpdateDate.defined) {
            it.writeString("lastUpdateDate", lastUpdateDate.value?.rawValue)
        }
        if (lastPairedBy.defined) {
            it.writeString("lastPairedBy", lastPairedBy.value?.rawValue)
        }
        if (lastPairDate.defined) {
            it.writeString("lastPairDate", lastPairDate.value?.rawValue)
        }
        if (lastUnpairedBy.defined) {
            it.writeString("lastUnpairedBy", lastUnpairedBy.value?.rawValue)
        }
        if (lastUnpairDate.defined) {
            it.writeString("lastUnpairDate", lastUnpairDate.value?.rawValue)
        }
    }
}
