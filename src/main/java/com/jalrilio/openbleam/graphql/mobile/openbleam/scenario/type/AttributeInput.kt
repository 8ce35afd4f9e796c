/*
 * Builds a GraphQL input that pairs a required key with localized values; both are always written,
 * and each list item is written as a nested object through its own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.scenario.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
	val key: String, 
	val values: List<I18NStringInput>
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller { writer ->
			writer.writeString("key", key)
			writer.writeList("values") { listItemWriter -> 
				values.forEach { it ->  listItemWriter.writeObject(it.marshaller())}
			}
		}
	}
}
