/*
 * Holds a single URI id and serializes it as a GraphQL input object for the Apollo client.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.form.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.net.URI

//!\ generated code
data class ClearPermissions(
	val id: URI
) : InputType {
	override fun marshaller() = object : InputFieldMarshaller {
		override fun marshal(writer: InputFieldWriter) {
			// Sent as the NXRN custom scalar rather than as a plain string.
			writer.writeCustom("id", CustomType.NXRN, id)
		}
	}
}
