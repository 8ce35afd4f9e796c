/*
 * Carries dealer registration details as an Apollo GraphQL input, writing each field under its
 * schema name and nesting the company's own marshaller.
 */
package com.jalrilio.openbleam.graphql.mobile.pentair.meem.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

data class DealerForRegistration(
  val firstName: String,
  val lastName: String,
  val email: String,
  val company: CompanyForRegistration
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer: InputFieldWriter ->
    writer.writeString("firstName", firstName)
    writer.writeString("lastName", lastName)
    // Email is written through the EMAIL custom scalar, not as a plain string.
    writer.writeCustom("email", CustomType.EMAIL, email)
    writer.writeObject("company", company.marshaller())
  }
}
