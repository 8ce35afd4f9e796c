/*
 * Wraps an owner's name and email around a HomeForRegistration. Marshalling cascades from here
 * into the home and then into its location.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class HomeOwnerForRegistration(
    val firstName: String,
    val lastName: String,
    val email: String,
    val home: HomeForRegistration
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("firstName", firstName)
        writer.writeString("lastName", lastName)
        // Sends the email through the EMAIL custom scalar rather than as a plain string.
        writer.writeCustom("email", CustomType.EMAIL, email)
        writer.writeObject("home", home.marshaller())
    }
}
