/*
 * Describes a home for registration, with every field required and written on each marshal. The
 * country code is sent through the COUNTRY custom scalar, and the location is nested as an object.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class HomeForRegistration(
    val address: String,
    val postalCode: String,
    val city: String,
    val countryCode: String,
    val location: GeoLocationData
) : InputType {
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
        writer.writeString("address", address)
        writer.writeString("postalCode", postalCode)
        writer.writeString("city", city)
        writer.writeCustom("countryCode", CustomType.COUNTRY, countryCode)
        // Calls the nested GeoLocationData marshaller, so that class's optional-field rules apply
        // inside this object.
        writer.writeObject("location", location.marshaller())
    }
}
