/*
 * Pairs an item URI with ACL strings as a GraphQL input object, writing the same acls list as
 * AddGlobalPermissions plus an id field.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AddPermissions(
	val id: URI,
	val acls: List<String>
) : InputType {
	override fun marshaller(): InputFieldMarshaller {
		return InputFieldMarshaller.invoke { writer ->
			writer.writeCustom("id", CustomType.NXRN, id)
			writer.writeList("acls") { listItemWriter ->
				for (item in acls) {
					listItemWriter.writeString(item)
				}
			}
		}
	}
}
