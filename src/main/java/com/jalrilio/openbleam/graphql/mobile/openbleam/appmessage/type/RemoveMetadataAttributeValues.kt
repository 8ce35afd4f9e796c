/*
 * Packs a request to remove metadata attribute values for given languages into a GraphQL input
 * object that Apollo serializes.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.appmessage.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class RemoveMetadataAttributeValues(
		val id: URI,
		val key: String,
		val languages: List<String>
) : InputType {
	override fun marshaller() = InputFieldMarshaller {
		writer ->
		writer.writeCustom("id", CustomType.NXRN, id)
		writer.writeString("key", key)
		// Each language is written as a custom LANGUAGE scalar, in list order.
		writer.writeList("languages") { listItemWriter ->
			languages.forEach { listItemWriter.writeCustom(CustomType.LANGUAGE, it) }
		}
	}
}
