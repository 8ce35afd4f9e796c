/*
 * GraphQL input object whose marshaller always writes both credential fields.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class AuthenticateUser(
	val email: String,
	val password: String
) : InputType {
	override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
		writer.writeCustom("email", CustomType.EMAIL, email)
		// Password is written as a plain String scalar, unlike email's EMAIL custom type.
		writer.writeString("password", password)
	}
}
