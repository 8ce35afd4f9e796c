/*
 * Wraps one required token as GraphQL input and always writes it through the JWT custom-scalar
 * adapter.
 */
package com.jalrilio.openbleam.graphql.mobile.openbleam_offline.user.type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class Mandate(
  val mandatedUserToken: String
) : InputType {
  override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
    writer.writeCustom("mandatedUserToken", CustomType.JWT, mandatedUserToken)
  }
}
