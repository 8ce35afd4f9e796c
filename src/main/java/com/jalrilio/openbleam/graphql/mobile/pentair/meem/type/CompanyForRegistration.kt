/*
 * Carries a company's details for registration as a GraphQL input. Every field is required and
 * always written: five as plain strings, and countryCode through the COUNTRY custom scalar.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class CompanyForRegistration(
  val name: String,
  val address: String,
  val postalCode: String,
  val city: String,
  val countryCode: String,
  val bluenetworkID: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
      writer.writeString("name", name)
      writer.writeString("address", address)
      writer.writeString("postalCode", postalCode)
      writer.writeString("city", city)
      // countryCode is a plain String here but is written through the adapter registered for the
      // COUNTRY custom type.
      writer.writeCustom("countryCode", CustomType.COUNTRY, countryCode)
      writer.writeString("bluenetworkID", bluenetworkID)
    }
  }
}
