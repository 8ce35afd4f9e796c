/*
 * Builds the input for attaching labels to an item identified by a URI, and writes the id first
 * and then each label in order.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddLabelsToItem(
	val id: URI,
	val labels: List<String>
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller.invoke { writer ->
			writer.writeCustom("id", CustomType.NXRN, id)
			writer.writeList("labels") { listItemWriter ->
				for (item in labels) {
					// The labels are Strings in Kotlin but are written through the LABEL custom
					// scalar adapter.
					listItemWriter.writeCustom(CustomType.LABEL, item)
				}
			}
		}
	}
}
