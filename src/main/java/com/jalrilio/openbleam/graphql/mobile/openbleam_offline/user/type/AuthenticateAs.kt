/*
 * GraphQL input object carrying one URI; its marshaller writes it as field id using the NXRN
 * custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import java.net.URI

data class AuthenticateAs(
	val id: URI
) : InputType {
	override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
		writer.writeCustom("id", CustomType.NXRN, id)
	}
}
