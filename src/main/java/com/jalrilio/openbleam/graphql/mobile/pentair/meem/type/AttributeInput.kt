/*
 * Holds a key and a list of I18NStringInput values as a GraphQL input object.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AttributeInput(
	val key: String,
	val values: List<I18NStringInput>
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller.invoke { writer ->
			writer.writeString("key", key)
			writer.writeList("values") { listItemWriter ->
				for (item in values) {
					// Each value is written as a nested object by handing its own marshaller to
					// the list writer.
					listItemWriter.writeObject(item.marshaller())
				}
			}
		}
	}
}
