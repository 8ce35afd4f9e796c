/*
 * Wraps a list of ACL strings as a GraphQL input object whose only field, acls, is written as a
 * list.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AddGlobalPermissions(
	val acls: List<String>
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller.invoke { writer ->
			writer.writeList("acls") { listItemWriter ->
				for (item in acls) {
					// Each string is written in list order.
					listItemWriter.writeString(item)
				}
			}
		}
	}
}
