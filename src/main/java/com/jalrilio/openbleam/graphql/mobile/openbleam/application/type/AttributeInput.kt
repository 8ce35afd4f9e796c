/*
 * Builds a GraphQL input object that pairs a string key with a list of I18NStringInput objects.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam.application.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(val key: String, val values: List<I18NStringInput>) : InputType {
	override fun marshaller() = InputFieldMarshaller { writer ->
		writer.writeString("key", key)
		// Items are written in list order, and an empty list still writes the field.
		writer.writeList("values") { listItemWriter -> for (value in values) listItemWriter.writeObject(value.marshaller()) }
	}
}
