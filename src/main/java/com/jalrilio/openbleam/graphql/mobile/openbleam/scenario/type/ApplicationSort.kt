/*
 * Builds the GraphQL input object that tells the server how to sort applications, with one
 * optional SortDirection per sortable field. The marshaller writes only the fields whose Input is
 * defined, in declaration order, and sends each one as its direction's rawValue string.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to absent, so ApplicationSort() with no arguments marshals to an empty
 * object, and several keys can be set together.
 */
data class ApplicationSort(
	val id: Input<SortDirection> = Input.absent(), 
	val appName: Input<SortDirection> = Input.absent(), 
	val project: Input<SortDirection> = Input.absent(), 
	val title: Input<SortDirection> = Input.absent(), 
	val description: Input<SortDirection> = Input.absent(), 
	val platform: Input<SortDirection> = Input.absent(), 
	val createdBy: Input<SortDirection> = Input.absent(), 
	val creationDate: Input<SortDirection> = Input.absent(), 
	val lastUpdatedBy: Input<SortDirection> = Input.absent(), 
	val lastUpdateDate: Input<SortDirection> = Input.absent()
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller { writer ->
			if (id.defined) {
				// A defined Input holding null still writes the key, with a null value through the
				// safe call, while an absent Input writes nothing.
				writer.writeString("id", id.value?.rawValue)
			}
			if (appName.defined) {
				writer.writeString("appName", appName.value?.rawValue)
			}
			if (project.defined) {
				writer.writeString("project", project.value?.rawValue)
			}
			if (title.defined) {
				writer.writeString("title", title.value?.rawValue)
			}
			if (description.defined) {
				writer.writeString("description", description.value?.rawValue)
			}
			if (platform.defined) {
				writer.writeString("platform", platform.value?.rawValue)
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
}
