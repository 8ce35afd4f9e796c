/*
 * GraphQL sort input in which each of six fields can carry a SortDirection; the marshaller writes
 * only the fields whose Input is defined, sending each direction's rawValue as a string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to Input.absent(), so a default instance marshals to an empty object.
 */
data class BleamSort(
	val ubcode: Input<SortDirection> = Input.absent(),
	val externalId: Input<SortDirection> = Input.absent(),
	val createdBy: Input<SortDirection> = Input.absent(),
	val creationDate: Input<SortDirection> = Input.absent(),
	val lastUpdatedBy: Input<SortDirection> = Input.absent(),
	val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
	override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
		if (ubcode.defined) {
			// A defined Input with a null value still writes the field, as an explicit null
			// through the safe call.
			writer.writeString("ubcode", ubcode.value?.rawValue)
		}
		if (externalId.defined) {
			writer.writeString("externalId", externalId.value?.rawValue)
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
	}
}
